/*
 * Adds one extra field, dologin_h5, which this class lets callers set but not read.
 */
package com.bridenor.model;

/**
 * 登录结果，经BRIDENOR.handler（what 1）交给游戏；同渠道SDK的登录结果，另带dologin_h5
 */
public class LoginMessageinfo extends com.prilerel.model.LoginMessageinfo {

    private String dologin_h5;

    public void setDologin_h5(String dologin_h5) {
        this.dologin_h5 = dologin_h5;
    }
}
