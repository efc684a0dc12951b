/*
 * Plain holder for the user data sent on aggregated login: app id, token, ssoid and uid. All are
 * strings, with no checks on set.
 */
package com.syrorix.model;

/**
 * 聚合登录提交的用户信息
 */
public class Fguser {

    private String appid;
    private String token;
    private String ssoid;
    private String uid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
