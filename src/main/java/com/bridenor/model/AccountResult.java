/*
 * Holds the account fields the server returns for login, registration and fusion login. Several
 * getters rename their fields: getAccount reads uname, getPassword reads pwd and getGametoken
 * reads gameToken.
 */
package com.bridenor.model;

/**
 * 登录、注册、聚合登录的返回
 */
public class AccountResult extends RegisterResult {

    private String gameToken;
    private String time;
    private String uid;
    private String userUrl;
    private String orderUrl;
    private String uname;
    private String pwd;
    private String libaoUrl;
    private String service;
    private String dologinH5;
    private String nickname;
    private String phone;
    private String userType;
    private String loginData;
    private String timestamp;
    private String token;
    private String uuid;

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    /**
     * The getter name has a lowercase t; SdkState has both gameToken and gametoken, and
     * QuickLoginListener copies this value into gameToken.
     */
    public String getGametoken() {
        return gameToken;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAccount() {
        return uname;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPassword() {
        return pwd;
    }

    public void setLibaoUrl(String libaoUrl) {
        this.libaoUrl = libaoUrl;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setDologinH5(String dologinH5) {
        this.dologinH5 = dologinH5;
    }

    public String getDologinH5() {
        return dologinH5;
    }

    /**
     * Unlike the fields above, nickname through uuid have no setters in this class.
     */
    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Reads the package-private realNameUrl inherited from RegisterResult, the same value
     * getAuthUrl returns.
     */
    public String getRealNameUrl() {
        return realNameUrl;
    }

    public String getLoginData() {
        return loginData;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        // Combines the inherited result and msg with a subset of the fields; pwd and every field
        // from nickname on are left out.
        return "AccountResult{result=" + isResult() + ", msg=" + getMsg() + ", uid=" + uid + ", uname=" + uname
                + ", time=" + time + ", gametoken=" + gameToken + ", userurl=" + userUrl + ", orderurl=" + orderUrl
                + ", libaourl=" + libaoUrl + ", service=" + service + ", dologin_h5=" + dologinH5 + "}";
    }
}
