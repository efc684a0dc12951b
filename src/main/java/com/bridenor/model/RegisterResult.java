package com.bridenor.model;

/**
 * 注册返回；注册接口按账号返回解析，所以实际对象是AccountResult
 */
public class RegisterResult extends ApiResponse {

    /**
     * Package-private, so AccountResult in the same package reads it directly.
     */
    String realNameUrl;

    /**
     * 实名认证地址
     */
    public String getAuthUrl() {
        return realNameUrl;
    }
}
