/*
 * Holds the signed-in account as plain mutable fields, with no checks or synchronization. The
 * setters accept any value, including null, so the starting empty strings hold only until a setter
 * changes them. toString lists uid, userName and status but leaves out the access token and
 * password.
 */
package com.soldevan.sdk.union.account;

/**
 * The logged-in user of the own account system. Text fields start empty, never null.
 */
public class UserInfo {

    private String uid = "";
    private String accessToken = "";
    private String userName = "";
    private String password = "";
    /**
     * Starts at 0 until set.
     */
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", userName=" + userName + ", status=" + status + "}";
    }
}
