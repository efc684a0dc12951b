/*
 * Shared success flag and message: isResult and isSuccess read the same field, as do getMsg and
 * getMessage.
 */
package com.bridenor.model;

/**
 * 服务器返回的公共部分：result为true表示成功，msg为提示信息
 */
public class ApiResponse {

    /**
     * Defaults to false, so a response whose result was never set reads as a failure.
     */
    private boolean result;
    private String msg;

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isSuccess() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
