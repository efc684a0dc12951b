/*
 * Initialization reply that adds token, sessid, qq, phone, fpwd and initType to the common result
 * and msg fields.
 */
package com.bridenor.model;

/**
 * 初始化返回
 */
public class InitResult extends ApiResponse {

    private String token;
    private String sessid;
    private String qq;
    private String phone;
    private String fpwd;
    /**
     * initType has a getter but no setter here, while token and fpwd have setters but no getters.
     */
    private String initType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getSessid() {
        return sessid;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq() {
        return qq;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setFpwd(String fpwd) {
        this.fpwd = fpwd;
    }

    public String getInitType() {
        return initType;
    }
}
