/*
 * Sends game statistics events (game start, role login, role update, channel login failure and
 * online duration) as signed GET requests to one statistics URL, and keeps failed duration reports
 * in SharedPreferences so they can be sent again. Each event uploader turns its device and user
 * maps into JSON strings and builds an MD5 sign over the parameters, written in alphabetical key
 * order and followed by a fixed suffix; the listener then gets the result through
 * RetryRequest.retryGet. Online time depends on the static startTime and initTimeID, so
 * initStartTime has to run before uploadOnlineTime can report anything. A failed duration report
 * is stored under its send time, and retryOnlineTime resends the stored entries, deleting each one
 * once its resend succeeds.
 */
package com.soldevan.sdk.union.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.TimeUtil;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.network.RetryRequest;
import com.soldevan.sdk.union.util.Cryptography;
import com.soldevan.sdk.union.util.HttpParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class UploadData{
	/**
	 * Start of the current online-time span, taken from TimeUtil.unixTime; -1 means the clock has
	 * not started, and each live duration upload restarts it whether it succeeds or fails.
	 */
	public static long startTime = -1;
	/**
	 * Sent as "lifeid" with every duration report; only the first initStartTime call sets it,
	 * while it is still negative, so all reports after that share one value.
	 */
	public static long initTimeID = -1;
	public static final String URL = "https://tj.stats.example/webapp/";
	
	/**
	 * Copies just five keys into a new map, so any extra fields the caller put in are dropped from
	 * user_info, and any missing key is stored as a null value.
	 */
	private static HashMap<String , Object> filterXQMap(HashMap<String , Object> user_map) {
		HashMap<String , Object> info = new HashMap<String , Object>();
		info.put("uid", user_map.get("uid"));
		info.put("roleid", user_map.get("roleid"));
		info.put("rolename", user_map.get("rolename"));
		info.put("level", user_map.get("level"));
		info.put("serverid", user_map.get("serverid"));
		return info;
	}
	
	/**
	 * 上传角色登陆信息
	 */
	public static void uploadLoginInfo(String appid, HashMap<String, Object> device_map,
			HashMap<String, Object> user_map, TextHttpResponseHandler myListener) {
		Log.d("uploadLoginInfo Start");
		String event = "GAME";
		String os = "android";
		// Replaces whatever uid the caller passed with the logged-in user's uid and writes it into
		// the caller's own map; a user info object must already exist, because its result is
		// dereferenced here.
		user_map.put("uid", UserManager.getInstance().getUserInfo().getUid());
		// 过滤数据，只保留指定的字段
		HashMap<String, Object> map = filterXQMap(user_map);
		String device_info = HttpParam.map2JsonString(device_map);
		Log.d("device_info:\n" + device_info);
		String user_info = HttpParam.map2JsonString(map);
		Log.d("user_info:\n" + user_info);
		String time = TimeUtil.unixTimeString();
		// The sign covers the same values that are sent, in alphabetical key order; a parameter
		// added to the request has to be added here in its sorted place for the two to stay
		// matched.
		String sign = Cryptography
				.md5("appid=" + appid + "&device_info=" + device_info + "&event=" + event + "&os=" + os + "&time=" + time
						+ "&user_info=" + user_info + "SIGN_KEY_PLACEHOLDER_1");
		Log.d("sign:" + sign);
		RequestParams params = new RequestParams();
		params.put("appid", appid);
		params.put("device_info", device_info);
		params.put("event", event);
		params.put("os", os);
		params.put("time", time);
		params.put("user_info", user_info);
		params.put("sign", sign);
		Log.d("Request body:\n" + params.toString());
		RetryRequest.retryGet(URL, params, 1, myListener);
	}

	/**
	 * 角色变更信息上报执行
	 */
	public static void uploadRoleInfo(String appid, HashMap<String, Object> device_map,
			HashMap<String, Object> user_map, TextHttpResponseHandler myListener) {
		Log.d("uploadRoleInfo Start");
		String event = "ROLEUPDATE";
		String os = "android";
		user_map.put("uid", UserManager.getInstance().getUserInfo().getUid());
		HashMap<String, Object> map = filterXQMap(user_map);
		String device_info = HttpParam.map2JsonString(device_map);
		Log.d("device_info:\n" + device_info);
		String user_info = HttpParam.map2JsonString(map);
		Log.d("user_info:\n" + user_info);
		String time = TimeUtil.unixTimeString();
		// Same layout as the login sign, but with a different fixed suffix.
		String sign = Cryptography.md5("appid=" + appid + "&device_info=" + device_info +
				"&event=" + event + "&os=" + os + "&time=" + time + 
				"&user_info=" + user_info + "SIGN_KEY_PLACEHOLDER_2");
		Log.d("sign:" + sign);
		RequestParams params = new RequestParams();
		params.put("appid", appid);
		params.put("device_info", device_info);
		params.put("event", event);
		params.put("os", os);
		params.put("time", time);
		params.put("user_info", user_info);
		params.put("sign", sign);
		Log.d("Request body:\n" + params.toString());
		RetryRequest.retryGet(URL, params, 1, myListener);
	}
	/**
	 * 开始游戏
	 */
	public static void uploadStartGame(String appid,
			HashMap<String, Object> device_map, 
			TextHttpResponseHandler  myListener){
		Log.d("uploadStartGame");
		String event = "START";
		String os= "android";
		String device_info = HttpParam.map2JsonString(device_map);
		Log.d("device_info:\n"+device_info);
		String time = TimeUtil.unixTimeString();
		// No user_info is sent for START, so the suffix comes straight after time.
		String sign = Cryptography.md5("appid="+appid+"&device_info="+device_info+
				"&event="+event+"&os="+os+"&time="+time+
				"SIGN_KEY_PLACEHOLDER_2");
		Log.d("sign:"+sign);
		RequestParams params = new RequestParams();
		params.put("appid", appid);
		params.put("device_info", device_info);
		params.put("event", event);
		params.put("os", os);
		params.put("time", time);
		params.put("sign", sign);
		Log.d("Request body:\n"+params.toString());
		RetryRequest.retryGet(URL, params, 1, myListener);
	}
	public static void uploadChannelLoginFailInfo(String appid,
			HashMap<String, Object> device_map, String loginFailMsg, 
			TextHttpResponseHandler myListener){
		Log.d("uploadChannelLoginFailInfo");
		String event="WARNING";
		String os="android";
		String device_info = HttpParam.map2JsonString(device_map);
		Log.d("device_info:\n"+device_info);
		String time = TimeUtil.unixTimeString();
		// error_login_info sorts between device_info and event, and the raw message goes into both
		// the sign and the params.
		String sign = Cryptography.md5("appid="+appid+"&device_info="+device_info+
				"&error_login_info="+loginFailMsg+
				"&event="+event+"&os="+os+"&time="+time+
				"SIGN_KEY_PLACEHOLDER_2");
		Log.d("sign:"+sign);
		RequestParams params = new RequestParams();
		params.put("appid", appid);
		params.put("device_info", device_info);
		params.put("error_login_info", loginFailMsg);
		params.put("event", event);
		params.put("os", os);
		params.put("time", time);
		params.put("sign", sign);
		Log.d("Request body:\n"+params.toString());
		RetryRequest.retryGet(URL, params, 1, myListener);
	}
	
	/**
	 * The first call fixes initTimeID, and every call restarts startTime. For example, a call at
	 * 1000 sets both to 1000, and a later call at 1600 moves only startTime to 1600.
	 */
	public static void initStartTime() {
		if(initTimeID < 0) {			
			initTimeID = TimeUtil.unixTime();
		}
		startTime = TimeUtil.unixTime();
	}
	
	/**
	 * 上传在线时间
	 */
	public static void uploadOnlineTime() {
		// There is no caller map here, so the device fields are read straight from SDKManager.
		HashMap<String, Object> device_map = new HashMap<String, Object>();
		device_map.put("channel", SDKManager.getInstance().getChannelId());
		device_map.put("deviceid", SDKManager.getInstance().getDeviceId());
		device_map.put("device_name", SDKManager.getInstance().getDeviceName());
		device_map.put("os_version", SDKManager.getInstance().getAndroidVersion());
		device_map.put("sdk_version", SDKManager.getInstance().getMySDKVersion());
		device_map.put("imsi", SDKManager.getInstance().getIMEI());
		final String device_info = HttpParam.map2JsonString(device_map);
		// Elapsed time since the last restart. For example, now 1600 minus startTime 1000 gives a
		// dur of 600. It is computed before the guard, but it is only used once the guard passes.
		final long gTime = TimeUtil.unixTime() - startTime;
		Log.i("Current : " + TimeUtil.unixTime() + " - " + startTime + " = " + gTime);
		Log.d("Online Time : " + gTime);
		final String appKey = SDKManager.getInstance().getAppKey();
		final String uid = UserManager.getInstance().getUserInfo().getUid();
		final long id = initTimeID;
		// If the clock was never started, this call starts it and sends nothing, so the first call
		// only initialises the timer.
		if(id <= 0 || startTime <= 0) {
			initStartTime();
			Log.i("onUploadOnlineTime Fail , Time or ID Error , ID : " + initTimeID + " , StartTime : " +startTime);
			return;
		}
		// Send time, sent as "st"; it also becomes the storage key if the upload fails.
		final long cTime = TimeUtil.unixTime();
		startOnlineTime(1, id, device_info, gTime, appKey, uid, cTime);
	}
	
	/**
	 * Type 1 is a live report and type 2 is a resend of a stored entry. A live report restarts the
	 * clock in both outcomes, so the span is never counted twice, and on failure it stores the
	 * report for a later resend. A resend deletes its entry only on success, so a failed resend
	 * stays stored. This method calls AsyncHttpClientInstance directly rather than RetryRequest.
	 */
	private static void startOnlineTime(final int type, final long id, final String device_info, final long gTime, 
			final String appKey, final String uid, final long cTime) {
		Log.d("uploadOnlineTime");
		String event = "DUR";
		String os = "android";
		RequestParams params = new RequestParams();
		params.put("event", event);
		params.put("os", os);
		params.put("appid", appKey);
		params.put("device_info", device_info);
		params.put("uid", uid);
		params.put("lifeid", id);
		params.put("dur", gTime);
		params.put("st", cTime);
		TextHttpResponseHandler callback = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String jsonData) {
				if(type == 1){
					initStartTime();
				}else if(type == 2){
					delOnlineTimeInfo(cTime);
				}
				Log.debugSafe("重新上报失败的在线时长");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if(type == 1){
					initStartTime();
					saveOnlineTimeInfo(id, device_info, gTime, appKey, uid, cTime);
				}
				Log.debugSafe("重新上报失败的在线时长失败");
				Log.i("Upload OnlineTime Fail , Need To Save The Data");
			}
		};
		AsyncHttpClientInstance.get(URL, params, callback);
	}
	
	/**
	 * Entries stay stored until their resend succeeds, so calling this again before the responses
	 * arrive sends the same entries again. An entry whose value is not a string throws inside the
	 * try block, and the loop moves on to the next key.
	 */
	public static void retryOnlineTime(Activity activity){
		if(activity == null){
			return;
		}
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
			    "onlineTimeInfo", Context.MODE_PRIVATE);
		Map<String,?> map = sharedPreferences.getAll();
		if(map.size()>0){
			Set<String> keySet = map.keySet();
			Iterator<String> iterator = keySet.iterator();
			while(iterator.hasNext()){
				String key = iterator.next();
				try{
					String info = sharedPreferences.getString(key, "");
					// An empty stored value is skipped without being sent or deleted.
					if(!TextUtils.isEmpty(info)){
						JSONObject object = new JSONObject(info);
						// optLong and optString fall back to 0 and an empty string, so a damaged
						// entry is still resent, with those defaults.
						long id = object.optLong("id");
						String device_info = object.optString("device_info");
						long gTime = object.optLong("gTime");
						String appKey = object.optString("appKey");
						String uid = object.optString("uid");
						long cTime =object.optLong("cTime");
						startOnlineTime(2, id, device_info, gTime, appKey, uid, cTime);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The key is the decimal string of cTime, so two failures with the same cTime overwrite each
	 * other. Without an init context the report is dropped; commit writes synchronously.
	 */
	private static void saveOnlineTimeInfo(long id, String device_info, long gTime, 
			String appKey, String uid, long cTime){
		try{
			Activity activity = UnionSDK.getInstance().getInitContext();
			if(activity == null){
				return;
			}
		    //保存SharedPreference值
		    SharedPreferences sharedPreferences = activity.getSharedPreferences(
		    												"onlineTimeInfo", Context.MODE_PRIVATE);
		    Editor editor = sharedPreferences.edit();//获取编辑器
		    JSONObject object = new JSONObject();
		    object.put("id", id);
		    object.put("device_info", device_info);
		    object.put("gTime", gTime);
		    object.put("appKey", appKey);
		    object.put("uid", uid);
		    object.put("cTime", cTime);
		    editor.putString(String.valueOf(cTime), object.toString());
		    editor.commit();//提交修改
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	/**
	 * Removes the key in the same String.valueOf(cTime) form that saveOnlineTimeInfo writes; the
	 * two must stay identical or entries will never be removed.
	 */
	private static void delOnlineTimeInfo(long cTime){
		Activity activity = UnionSDK.getInstance().getInitContext();
		if(activity == null){
			return;
		}
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"onlineTimeInfo", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.remove(String.valueOf(cTime));
		editor.commit();
	}
}
