/*
 * Single entry point for server calls. The fusion methods build a shared parameter map, add their
 * own fields and hand it to ApiEndpoints.sendRequest, while the other methods forward their
 * arguments unchanged to NetRequestFactory. Every method returns the ApiRequestTask it receives,
 * and the result arrives later through the listener or callback passed in. The common map reads
 * SdkConfig.sessid, so fusion requests sent before that field is set carry the text "null".
 */
package com.bridenor.sdk;

import android.app.Activity;
import android.content.Context;

import com.bridenor.api.ApiEndpoints;
import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.ApiRequestTask;
import com.bridenor.network.callback.RequestCallback;
import com.bridenor.network.netcore.NetRequestFactory;
import com.bridenor.utils.DeviceUtil;

import java.util.HashMap;

/**
 * 服务器请求：聚合接口（FusionInit、FusionLogin、FusionPay）在这里组装参数，其它接口用NetRequestFactory。
 * 每个方法发出请求并返回它。
 */
public class LoginManager {

    /**
     * 聚合接口地址，与ResponseParser比较的地址一致
     */
    public static final String fusionInitUrl = ApiEndpoints.baseUrl + "/Api/Common/FusionInit";
    /**
     * Built once at class load from ApiEndpoints.baseUrl, so changing baseUrl later does not
     * change these strings.
     */
    public static final String fusionLoginUrl = ApiEndpoints.baseUrl + "/Api/Common/FusionLogin";
    public static final String fusionPayUrl = ApiEndpoints.baseUrl + "/Api/Member/FusionPay";

    private static LoginManager instance;

    /**
     * Created on the first call and returned unchanged on every later one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Builds a fresh map on every call, so each request gets a new requestid from the current time
     * in milliseconds. Writing "" + value turns numbers and null into strings: appId 1001 becomes
     * "1001" and a null sessid becomes "null".
     */
    private HashMap<String, String> commonParams(Context context, int appId, String ver) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "" + appId);
        params.put("ver", "" + ver);
        // device and sdkversion are fixed values sent with every fusion request.
        params.put("device", "1");
        params.put("udid", DeviceUtil.getDeviceId(context));
        params.put("sdkversion", "2.0");
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + SdkConfig.sessid);
        return params;
    }

    /**
     * 聚合初始化
     */
    public ApiRequestTask init(Context context, int appId, String appKey, String ver, ApiRequestListener listener) {
        return ApiEndpoints.sendRequest(fusionInitUrl, listener, commonParams(context, appId, ver), appKey);
    }

    /**
     * 聚合登录，data为编码后的渠道登录信息
     */
    public ApiRequestTask login(Context context, int appId, String appKey, String ver, String data, ApiRequestListener listener) {
        // Shares the name login with the password overload below; this one takes a data string and
        // an ApiRequestListener, the other takes an account, a password and a RequestCallback.
        HashMap<String, String> params = commonParams(context, appId, ver);
        params.put("data", data);
        return ApiEndpoints.sendRequest(fusionLoginUrl, listener, params, appKey);
    }

    /**
     * 聚合下单
     */
    public ApiRequestTask pay(Activity activity, int appId, String appKey, String ver, String uid, String billno, String amount,
                              String extrainfo, String serverid, String istest, String rolename, String rolelevel, String roleid,
                              ApiRequestListener listener) {
        HashMap<String, String> params = commonParams(activity, appId, ver);
        // Each value is prefixed with "", so a null argument is sent as the text "null".
        params.put("uid", "" + uid);
        params.put("billno", "" + billno);
        params.put("amount", "" + amount);
        params.put("extrainfo", "" + extrainfo);
        params.put("serverid", "" + serverid);
        params.put("istest", "" + istest);
        params.put("rolename", "" + rolename);
        params.put("rolelevel", "" + rolelevel);
        params.put("roleid", "" + roleid);
        return ApiEndpoints.sendRequest(fusionPayUrl, listener, params, appKey);
    }

    /**
     * 版本更新检查
     */
    public ApiRequestTask checkUpdate(Context context, int appId, String appKey, String ver, ApiRequestListener listener) {
        // The non-fusion methods add no parameters of their own and return whatever
        // NetRequestFactory returns.
        return NetRequestFactory.getInstance().requestUpdate(context, appId, appKey, ver, listener);
    }

    /**
     * 角色信息上报
     */
    public ApiRequestTask reportRoleInfo(Context context, int appId, String appKey, String ver, String uid, String serverId,
                                          String serverName, String roleId, String roleName, String roleLevel,
                                          ApiRequestListener listener) {
        return NetRequestFactory.getInstance().reportRoleInfo(context, appId, appKey, ver, uid, serverId, serverName,
                roleId, roleName, roleLevel, listener);
    }

    /**
     * 账号密码登录
     */
    public ApiRequestTask login(Context context, int appId, String appKey, String ver, String account, String password,
                                RequestCallback callback) {
        return NetRequestFactory.getInstance().requestPasswordLogin(context, appId, appKey, ver, account, password, callback);
    }

    /**
     * 一键登录：注册一个游客账号
     */
    public ApiRequestTask quickLogin(Context context, int appId, String appKey, String ver, String fname, String sid,
                                     String code, String uid, RequestCallback callback) {
        // Uses the same factory method as register below, passing fname, sid, code and uid in the
        // account, password, code and email positions.
        return NetRequestFactory.getInstance().requestRegister(context, appId, appKey, ver, fname, sid, code, uid, callback);
    }

    /**
     * 发送短信验证码，type "1"注册，"3"找回密码
     */
    public ApiRequestTask sendVerifyCode(Context context, int appId, String appKey, String ver, String phone, String type,
                                         RequestCallback callback) {
        return NetRequestFactory.getInstance().requestSmsVerify(context, appId, appKey, ver, phone, type, callback);
    }

    /**
     * 注册（手机号加验证码，或账号）
     */
    public ApiRequestTask register(Context context, int appId, String appKey, String ver, String account, String password,
                                   String code, String email, RequestCallback callback) {
        return NetRequestFactory.getInstance().requestRegister(context, appId, appKey, ver, account, password, code, email, callback);
    }

    /**
     * 找回密码：手机号和验证码
     */
    public ApiRequestTask forgetPassword(Context context, int appId, String appKey, String ver, String phone, String code,
                                         RequestCallback callback) {
        // Fills the factory's last two string arguments with empty strings, so only phone and code
        // come from the caller.
        return NetRequestFactory.getInstance().requestResetPassword(context, appId, appKey, ver, phone, code, "", "", callback);
    }
}
