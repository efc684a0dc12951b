/*
 * Adds the list of payment options to the shared result and message fields. parseResponse always
 * sets it, to an empty list when paylist is absent.
 */
package com.prilerel.model;

import java.util.List;

/**
 * 支付方式列表应答 (Api/Member/GetPay)
 */
public class PaymentMethodsResponse extends BaseResponse {
    /** paylist */
    private List<PaymentMethod> paymentMethods;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
