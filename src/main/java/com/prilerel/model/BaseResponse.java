/*
 * The result flag and message shared by server responses. result defaults to false, so a response
 * whose flag was never set reads as failure.
 */
package com.prilerel.model;

/**
 * 服务器应答：result 为 true 表示成功，msg 为提示文字
 */
public class BaseResponse {
    private boolean result;
    private String msg;

    public boolean isSuccess() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
