/*
 * Holds the fields read from the init response, on top of the result flag and message from
 * BaseResponse. The getters and setters are plain, with no checks.
 */
package com.prilerel.model;

import org.json.JSONArray;

/**
 * SDK初始化应答 (Api/Common/SdkInit)
 */
public class ApiResponse extends BaseResponse {
    private String token;
    private String sessid;
    private String logoUrl;
    private String agreementUrl;
    private String noticeUrl;
    /**
     * Starts as an empty JSONArray, so getSwitches is non-null unless setSwitches is given null.
     */
    private JSONArray switches = new JSONArray();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public JSONArray getSwitches() {
        return switches;
    }

    public void setSwitches(JSONArray switches) {
        this.switches = switches;
    }
}
