/*
 * Logout callback base whose onLogout does nothing until a caller overrides it.
 */
package com.bridenor.common;

/**
 * 账号注销（切换账号）回调
 */
public class UserApiListenerInfo {

    public void onLogout(Object logoutObject) {
    }
}
