package com.bridenor.activity;

/**
 * 支付网页，同渠道SDK的支付网页：加载intent的"url"；关闭时把"result"交回支付页(KLPaymentActivity)
 */
public class KLpayWebActivity extends com.prilerel.activity.KLpayWebActivity {
}
