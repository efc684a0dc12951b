/*
 * Adds the logged-in user's details to BaseResponse's flag and message. Its fields match the
 * current-account fields in AppConfig, from gameToken down to realNameUrl, plus orderUrl. The
 * accessors are plain, with no checks or conversion.
 */
package com.prilerel.model;

/**
 * 登录、注册应答 (Api/Common/Login, Api/Common/Register)
 */
public class LoginResponse extends BaseResponse {
    /** gametoken */
    private String gameToken;
    /** time */
    private String loginTime;
    /**
     * userId, account and password match the three values that AppConfig.saveAccount takes.
     */
    private String userId;
    private String account;
    private String password;
    private String nickname;
    private String mobile;
    private String avatarUrl;
    private String realNameUrl;
    /** 充值记录地址 (orderurl) */
    private String orderUrl;

    public String getGameToken() {
        return gameToken;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }

    /**
     * No AppConfig field matches orderUrl.
     */
    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }
}
