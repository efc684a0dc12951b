/*
 * Builds the form parameters for each SDK endpoint and passes them, with the app key and callback,
 * to ApiEndpoints.sendRequest, returning the HttpRequest it gives back. One lazily created
 * instance keeps one DeviceInfo, built from the first Context any request method receives and
 * reused afterwards, so later contexts do not change device data. Every request carries appid, ver
 * and device; most also add udid, sdkversion, pkversion and a millisecond requestid, and many read
 * sessid and token from SdkState at call time. Values are turned into text by concatenating with
 * an empty string, so a null argument is sent as the text "null".
 */
package com.bridenor.network.netcore;

import android.content.Context;

import com.bridenor.analytics.AnalyticsHelper;
import com.bridenor.api.ApiEndpoints;
import com.bridenor.api.SdkState;
import com.bridenor.network.http.HttpRequest;
import com.bridenor.network.http.RequestCallback;
import com.bridenor.utils.DeviceInfo;

import java.util.HashMap;

/**
 * 网络请求工厂类, 为请求准备好参数
 */
public class NetRequestFactory {

	/**
	 * Sent as the device parameter on every request; nothing in this class reassigns it.
	 */
	private static int deviceType = 1;
	/**
	 * Created on first use by whichever request method runs first, then shared by all later calls
	 * on the singleton.
	 */
	DeviceInfo deviceInfo;

	private NetRequestFactory() {
	}

	private static NetRequestFactory instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards, so the cached
	 * DeviceInfo and its first Context are shared by every caller.
	 */
	public static NetRequestFactory getInstance() {
		if (instance == null)
			instance = new NetRequestFactory();
		return instance;
	}

	/**
	 * Sends the fullest device profile of all the methods: hardware identifiers, screen, model and
	 * system info, with fixed values for idfa, idfv and ua (empty) and iscrack ("1"). It sends no
	 * sessid or token, so it does not need values set by an earlier call.
	 */
	public HttpRequest requestInit(Context context, int appId,
			String appKey, String versionCode, RequestCallback callback) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("appid", "" + appId);
		requestParams.put("ver", "" + versionCode);
		requestParams.put("device", "" + deviceType);
		requestParams.put("udid", "" + deviceInfo.getUdid());
		requestParams.put("imei", "" + deviceInfo.getImei());
		requestParams.put("screen", "" + deviceInfo.getScreen());
		requestParams.put("serial", "" + deviceInfo.getSerial());
		requestParams.put("mobile", "" + deviceInfo.getMobile());
		requestParams.put("systeminfo", "" + deviceInfo.getSystemInfo());
		// Millisecond timestamp, so two requests built within the same millisecond carry the same
		// requestid.
		requestParams.put("requestid", "" + System.currentTimeMillis());
		requestParams.put("sysversion", "" + deviceInfo.getSysVersion());
		// The SDK version is a literal here, as in every method except reportRoleInfo, which
		// leaves it out.
		requestParams.put("sdkversion", "2.0");
		requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
		requestParams.put("model", "" + deviceInfo.getModel());
        requestParams.put("imsi", "" + deviceInfo.getImsi());
        requestParams.put("mac", "" + deviceInfo.getMac());
        requestParams.put("idfa", "");
        requestParams.put("idfv", "");
        requestParams.put("iscrack", "1");
        requestParams.put("ua", "");
        // 设置当前用户的唯一id(imei)
        AnalyticsHelper.getInstance().setUserUniqueId(deviceInfo.getImei());
		// Building this request also sets the analytics user id to the IMEI, before the request is
		// sent, as a side effect.
		return ApiEndpoints.sendRequest(ApiEndpoints.initUrl, callback,
				requestParams, appKey);
    }

    /**
     * The phone argument goes out under the mobile key and type is passed through unchanged, along
     * with the current session id and token.
     */
    public HttpRequest requestSmsVerify(Context context, int appId,
                                        String appKey, String versionCode,String phone,String type ,RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        requestParams.put("mobile", "" + phone);
        requestParams.put("type", "" + type);
        return ApiEndpoints.sendRequest(ApiEndpoints.smsCodeUrl, callback,
                requestParams, appKey);
    }

	/**
	 * Posts to registerUrl. The account goes out as "uname".
	 */
	public HttpRequest requestRegister(Context context, int appId,
			String appKey, String versionCode, String account, String password,String verifyCode,String visitor, RequestCallback callback) {
		// Same lazy DeviceInfo step as every other method; the Context passed here is used only if
		// no earlier call has built DeviceInfo.
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        requestParams.put("uname", "" + account);
        requestParams.put("password", "" + password);
        requestParams.put("verifycode", "" + verifyCode);
        // visitor is passed through as given; a null becomes the text "null", like every other
        // argument here.
        requestParams.put("visitor", "" + visitor);

        return ApiEndpoints.sendRequest(ApiEndpoints.registerUrl, callback,
                requestParams, appKey);
    }

    /**
     * Uses a reduced parameter set: no sdkversion, pkversion, requestid or token, an empty idfa,
     * and the session id from SdkState alongside the caller's uid, server and role fields.
     */
    public HttpRequest reportRoleInfo(Context context, int appId,
                                           String appKey, String versionCode, String uid,String serverId,String serverName,String roleId, String roleName, String roleLevel, RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("serverid", "" + serverId);
        requestParams.put("servername", "" + serverName);
        requestParams.put("roleid", "" + roleId);
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("uid", "" + uid);
        requestParams.put("idfa", "");
        requestParams.put("rolename", "" + roleName);
        requestParams.put("rolelevel", "" + roleLevel);

        return ApiEndpoints.sendRequest(ApiEndpoints.roleInfoUrl, callback,
                requestParams, appKey);
    }

    /**
     * Every payment field is passed through as the caller formats it, with no checks in this
     * method; amount and istest go out exactly as given, and packageName is sent under the package
     * key.
     */
    public HttpRequest requestPayment(Context context, int appId,
                                      String appKey, String versionCode, String uid, String amount, String payTarget, String payChar,String pwd, String billNo,String extraInfo, String subject, String serverId, String isTest,String roleName, String roleLevel, String roleId,String packageName, RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        requestParams.put("uid", "" + uid);
        requestParams.put("amount", "" + amount);
        requestParams.put("paytarget", "" +  payTarget);
        requestParams.put("paychar", "" + payChar);
        requestParams.put("pwd", "" + pwd);
        requestParams.put("billno", "" + billNo);
        requestParams.put("extrainfo", "" + extraInfo);
        requestParams.put("subject", "" + subject);
        requestParams.put("serverid", "" + serverId);
        requestParams.put("istest", "" + isTest);
        requestParams.put("rolename", "" + roleName);
        requestParams.put("rolelevel", "" + roleLevel);
        requestParams.put("roleid", "" + roleId);
        requestParams.put("package", "" + packageName);

        return ApiEndpoints.sendRequest(ApiEndpoints.centerPayUrl, callback,
                requestParams, appKey);
    }

	/**
	 * No udid is sent.
	 */
	public HttpRequest requestUpdate(Context context, int appId,
			String appKey, String versionCode, RequestCallback callback)  {
		// Unlike the other methods, no udid is added, though DeviceInfo is still built here for
		// the package version.
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        // This token is put without concatenation, so a null token stays a null map value instead
        // of the text "null"; what happens to it next is up to sendRequest.
        requestParams.put("token", SdkState.token);
        return ApiEndpoints.sendRequest(ApiEndpoints.updateUrl, callback,
                requestParams, appKey);
    }

    /**
     * The name argument goes out under uname, the same key requestRegister uses for the account.
     */
    public HttpRequest requestPasswordLogin(Context context, int appId,
                                             String appKey, String versionCode, String name, String password, RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        requestParams.put("uname", "" + name);
        requestParams.put("password", "" + password);
        return ApiEndpoints.sendRequest(ApiEndpoints.loginUrl, callback,
                requestParams, appKey);
    }

    /**
     * Sends mobile, verifycode, pwd and from on top of the common fields and the current session
     * id and token.
     */
    public HttpRequest requestResetPassword(Context context, int appId,
                                            String appKey, String versionCode, String mobile, String verifyCode,String pwd,String from, RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        requestParams.put("mobile", "" + mobile);
        requestParams.put("verifycode", "" + verifyCode);
        requestParams.put("pwd", "" + pwd);
        requestParams.put("from", "" + from);
        return ApiEndpoints.sendRequest(ApiEndpoints.resetPasswordUrl, callback,
                requestParams, appKey);
    }



    /**
     * Sends only the common fields and the current session id and token, posted to getPayUrl.
     */
    public HttpRequest requestPayInfo(Context context, int appId,
                                      String appKey, String versionCode, RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());

        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        return ApiEndpoints.sendRequest(ApiEndpoints.getPayUrl, callback,
                requestParams, appKey);
    }

    /**
     * Same parameter set as requestPayInfo but posted to logoutUrl;
     * NetRequestDispatcher.startRequest calls this method.
     */
    public HttpRequest requestLogout(Context context, int appId,
                                      String appKey, String versionCode, RequestCallback callback) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("appid", "" + appId);
        requestParams.put("ver", "" + versionCode);
        requestParams.put("device", "" + deviceType);
        requestParams.put("udid", "" + deviceInfo.getUdid());
        requestParams.put("sdkversion", "2.0");
        requestParams.put("pkversion", "" + deviceInfo.getPackageVersion());
        requestParams.put("requestid", "" + System.currentTimeMillis());
        requestParams.put("sessid", "" + SdkState.sessionId);
        requestParams.put("token", "" + SdkState.token);
        return ApiEndpoints.sendRequest(ApiEndpoints.logoutUrl, callback,
                requestParams, appKey);
    }
}
