/*
 * Initialization callback with a success method and a failure method, each taking a message.
 */
package com.bridenor.common;

/**
 * 初始化回调
 */
public interface InitListener {

    void Success(String msg);

    void fail(String msg);
}
