/*
 * Lets a caller hold a prepared request and begin it later; ApiRequestTask implements start by
 * executing itself.
 */
package com.prilerel.network.http;

/**
 * 请求句柄
 */
public interface RequestHandle {
    void start();
}
