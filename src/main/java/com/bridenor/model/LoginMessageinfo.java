package com.bridenor.model;

/**
 * 登录结果，经BRIDENOR.handler（what 1）交给游戏
 */
public class LoginMessageinfo {

    private String result;
    private String msg;
    private String time;
    private String gametoken;
    private String uid;
    private String sessid;
    private String dologin_h5;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGametoken() {
        return gametoken;
    }

    public void setGametoken(String gametoken) {
        this.gametoken = gametoken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public void setDologin_h5(String dologin_h5) {
        this.dologin_h5 = dologin_h5;
    }
}
