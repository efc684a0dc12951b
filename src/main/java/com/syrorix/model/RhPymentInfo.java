package com.syrorix.model;

/**
 * 聚合下单后交给渠道支付的参数，与渠道SDK的支付参数相同
 */
public class RhPymentInfo extends com.prilerel.model.PaymentInfo {
}
