/*
 * Plain holder for one payment option: a long overdrawn value, a payChar string, and the payName
 * shown as the row text in PaymentRecordAdapter.
 */
package com.bridenor.model;

/**
 * 一种支付方式
 */
public class PayItem {

    private long overdrawn;
    private String payChar;
    private String payName;

    public long getOverdrawn() {
        return overdrawn;
    }

    public void setOverdrawn(long overdrawn) {
        this.overdrawn = overdrawn;
    }

    public String getPayChar() {
        return payChar;
    }

    public void setPayChar(String payChar) {
        this.payChar = payChar;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
