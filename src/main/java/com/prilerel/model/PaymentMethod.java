/*
 * Holds one payment option from a GetPay reply: the type code read from paychar and the display
 * name read from payname.
 */
package com.prilerel.model;

/**
 * 一种支付方式：type 为 paychar（如 "platform"），name 为显示的名称 (payname)
 */
public class PaymentMethod {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
