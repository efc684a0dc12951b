/*
 * Adds two string fields to the common response, payUrl and billno, each with a getter and a
 * setter.
 */
package com.bridenor.model;

/**
 * 中心支付返回：支付页面地址和订单号
 */
public class PayUrlResult extends ApiResponse {

    private String payUrl;
    private String billno;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }
}
