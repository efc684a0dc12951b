/*
 * A callback base class whose onSuccess does nothing; subclasses override it to receive results.
 */
package com.prilerel.common;

/**
 * 登录、支付回调：登录得到 LoginMessageinfo，支付得到订单号
 */
public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
