package com.bridenor.model;

/**
 * 支付参数，与渠道SDK的支付参数相同
 */
public class PaymentInfo extends com.prilerel.model.PaymentInfo {
}
