/*
 * Payment-options reply holding amounts as longs plus the list of PayItem entries that
 * PaymentRecordAdapter shows.
 */
package com.bridenor.model;

import java.util.List;

/**
 * 支付方式列表返回
 */
public class PayInfoResult extends ApiResponse {

    private long glod;
    private long money;
    private long rate;
    private List<PayItem> payList;

    public void setGlod(long glod) {
        this.glod = glod;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public void setPayList(List<PayItem> payList) {
        this.payList = payList;
    }

    /**
     * Returns payList, which is null when the reply carried none; the adapter treats null as an
     * empty list.
     */
    public List<PayItem> getItems() {
        return payList;
    }
}
