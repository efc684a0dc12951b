/*
 * Adds the pay page address to the shared fields; parseResponse sets it to an empty string when
 * PayUrl is absent.
 */
package com.prilerel.model;

/**
 * 下单应答 (Api/Member/CenterToPay)：支付页地址 (PayUrl)
 */
public class PaymentResult extends BaseResponse {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
