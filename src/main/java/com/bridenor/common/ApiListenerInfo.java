/*
 * Result callback with an empty onSuccess that callers override to receive results.
 */
package com.bridenor.common;

/**
 * 登录、支付结果回调：登录时收到LoginMessageinfo，支付时收到订单号或"close"
 */
public class ApiListenerInfo {

    public void onSuccess(Object result) {
    }
}
