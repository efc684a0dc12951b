/*
 * Builds the form fields for each server endpoint and passes them to `ApiRequest.request`,
 * together with the endpoint URL, the caller's callback and `appKey`, returning the resulting
 * `RequestHandle`. One lazily created instance is shared through `getInstance`, and so is one
 * `DeviceInfo`, built from the first `Context` any request method receives. Most methods send the
 * same header fields: appid, ver, device, sdkversion "2.0", pkversion, a millisecond requestid,
 * and sessid and token read from `AppConfig` when the call is made. Values are joined with ""
 * before being stored, so a null argument is sent as the text "null".
 */
package com.prilerel.network.netcore;

import android.content.Context;

import com.prilerel.analytics.StatisticsManager;
import com.prilerel.init.ApiRequest;
import com.prilerel.init.AppConfig;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.network.http.RequestHandle;
import com.prilerel.utils.DeviceInfo;

import java.util.HashMap;

public class ApiClient {
    /**
     * Base URL ending in a slash; each method appends an endpoint path with no leading slash, e.g.
     * HOST + "Api/Common/Login".
     */
    private static final String HOST = "https://api.gamesdk.example/";

    /**
     * Sent as the "device" field of every request; this class never assigns it, so it stays 1.
     */
    private static int deviceType = 1;

    /**
     * Created on the first `getInstance` call and reused for every later call, since it is static.
     */
    private static ApiClient instance;

    /**
     * Filled by whichever request method runs first, from that call's `Context`; after that, later
     * `context` arguments are not used for device data.
     */
    DeviceInfo deviceInfo;

    private ApiClient() {
    }

    /**
     * Checks and assigns `instance` with no locking, so the first call is what decides which
     * object is shared.
     */
    public static ApiClient getInstance() {
        if(instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public RequestHandle centerPay(Context context, int appId, String appKey, String version, String uid, String amount, String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject, String serverid, String istest, String rolename, String rolelevel, String roleid, String package_, ApiCallback callback) {
        // Lazy creation is repeated in every request method, so the methods may be called in any
        // order.
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        // Current epoch milliseconds as decimal text, so two requests built in the same
        // millisecond carry the same id.
        params.put("requestid", "" + System.currentTimeMillis());
        // `AppConfig.sessionId` and `AppConfig.token` are read at call time, so whatever
        // `AppConfig` holds when the call is made is what gets sent.
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        params.put("uid", "" + uid);
        params.put("amount", "" + amount);
        params.put("paytarget", "" + paytarget);
        params.put("paychar", "" + paychar);
        params.put("pwd", "" + pwd);
        params.put("billno", "" + billno);
        params.put("extrainfo", "" + extrainfo);
        params.put("subject", "" + subject);
        params.put("serverid", "" + serverid);
        params.put("istest", "" + istest);
        params.put("rolename", "" + rolename);
        params.put("rolelevel", "" + rolelevel);
        params.put("roleid", "" + roleid);
        // The parameter is named `package_` because `package` is a Java keyword; it still goes out
        // under the key "package".
        params.put("package", "" + package_);
        // The `appKey` argument only signs the request in `ApiRequest.request`. The `token` form
        // field comes from `AppConfig.token`.
        return ApiRequest.request(HOST + "Api/Member/CenterToPay", callback, params, appKey);
    }

    public RequestHandle checkUpdate(Context context, int appId, String appKey, String version, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        // Unlike the other request methods, this one sends no "udid" field.
        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        // The token is stored without "" concatenation, so a null `AppConfig.token` goes into the
        // map as null rather than the text "null".
        params.put("token", AppConfig.token);
        return ApiRequest.request(HOST + "Api/Common/SdkUpdate", callback, params, appKey);
    }

    public RequestHandle getPay(Context context, int appId, String appKey, String version, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        return ApiRequest.request(HOST + "Api/Member/GetPay", callback, params, appKey);
    }

    /**
     * The password goes under the key "password" here and in `register`, but under "pwd" in
     * `centerPay` and `resetPassword`.
     */
    public RequestHandle login(Context context, int appId, String appKey, String version, String uname, String pwd, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        params.put("uname", "" + uname);
        params.put("password", "" + pwd);
        return ApiRequest.request(HOST + "Api/Common/Login", callback, params, appKey);
    }

    public RequestHandle logout(Context context, int appId, String appKey, String version, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        return ApiRequest.request(HOST + "Api/Member/Loginout", callback, params, appKey);
    }

    public RequestHandle register(Context context, int appId, String appKey, String version, String uname, String pwd, String verifyCode, String from, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        params.put("uname", "" + uname);
        params.put("password", "" + pwd);
        params.put("verifycode", "" + verifyCode);
        // The `from` argument is sent under the key "visitor", whereas `resetPassword` sends its
        // `from` under "from".
        params.put("visitor", "" + from);
        return ApiRequest.request(HOST + "Api/Common/Register", callback, params, appKey);
    }

    public RequestHandle requestSms(Context context, int appId, String appKey, String version, String mobile, String type, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        params.put("mobile", "" + mobile);
        params.put("type", "" + type);
        return ApiRequest.request(HOST + "Api/Common/RequestSMS", callback, params, appKey);
    }

    public RequestHandle resetPassword(Context context, int appId, String appKey, String version, String mobile, String verifyCode, String pwd, String from, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("sdkversion", "2.0");
        params.put("pkversion", "" + deviceInfo.getPkVersion());
        params.put("requestid", "" + System.currentTimeMillis());
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("token", "" + AppConfig.token);
        params.put("mobile", "" + mobile);
        params.put("verifycode", "" + verifyCode);
        params.put("pwd", "" + pwd);
        params.put("from", "" + from);
        return ApiRequest.request(HOST + "Api/Common/ResetPwd", callback, params, appKey);
    }

    /**
     * The only method that sends the full set of device fields (imei, imsi, mac, serial, model,
     * screen, system info). It sends no sessid or token.
     */
    public RequestHandle sdkInit(Context context, int appId, String appKey, String version, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("imei", deviceInfo.getImei() + "");
        params.put("screen", deviceInfo.getScreen() + "");
        params.put("serial", deviceInfo.getSerial() + "");
        params.put("mobile", deviceInfo.getMobile() + "");
        params.put("systeminfo", deviceInfo.getSystemInfo() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sysversion", deviceInfo.getSysVersion() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", deviceInfo.getPkVersion() + "");
        params.put("model", deviceInfo.getModel() + "");
        params.put("imsi", deviceInfo.getImsi() + "");
        params.put("mac", deviceInfo.getMac() + "");
        // idfa, idfv and ua are always sent as empty strings, and iscrack as the fixed "1"; none
        // of them is taken from `DeviceInfo`.
        params.put("idfa", "");
        params.put("idfv", "");
        params.put("iscrack", "1");
        params.put("ua", "");
        // The statistics user id is set to the IMEI before the request is sent, so it is set even
        // if the request later fails.
        StatisticsManager.getInstance().setUserId(deviceInfo.getImei());
        return ApiRequest.request(HOST + "Api/Common/SdkInit", callback, params, appKey);
    }

    /**
     * Sends no `sdkversion`, `pkversion`, `requestid` or `token` field. The `appKey` argument
     * only signs the request.
     */
    public RequestHandle uploadRoleInfo(Context context, int appId, String appKey, String version, String uid, String serverid, String servername, String roleid, String rolename, String rolelevel, ApiCallback callback) {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap params = new HashMap();
        params.put("appid", appId + "");
        params.put("ver", "" + version);
        params.put("device", deviceType + "");
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("serverid", "" + serverid);
        params.put("servername", "" + servername);
        params.put("roleid", "" + roleid);
        params.put("sessid", "" + AppConfig.sessionId);
        params.put("uid", "" + uid);
        params.put("idfa", "");
        params.put("rolename", "" + rolename);
        params.put("rolelevel", "" + rolelevel);
        return ApiRequest.request(HOST + "Api/Rolemember/Roleinfo", callback, params, appKey);
    }
}
