/*
 * Sends the requests of the own account system. Each public method builds a form with params(),
 * adds its own fields, and posts it either once or through postWithRetry with a retry type.
 * handler() turns the reply into the call's success or failure code. Login and sign-up calls wrap
 * the callback in withPassword, so the password the user entered joins the returned account. The
 * single instance is built eagerly and keeps no state between calls.
 */
package com.soldevan.sdk.union.account;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.MyCommon;
import com.soldevan.sdk.union.common.TimeUtil;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.network.COMMON_URL;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own account system's server calls. Every answer comes back through the callback as one of
 * Constants.User's codes: the call's own success or failure code (failures carry msg), 240 for an
 * unreadable reply and 170 for a network failure.
 */
public class UserAction {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final UserAction instance = new UserAction();

    private UserAction() {
    }

    public static UserAction getInstance() {
        return instance;
    }

    /**
     * 账号密码登录，成功返回 0 {user_name, password, authorize_code}
     */
    public void login(String userName, final String password, final ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        params.put(Constants.User.PASSWORD, password);
        // Uses the LOGIN retry type, so a failed attempt is resent under RetryRequest's rules
        // before the callback hears of the failure.
        AsyncHttpClientInstance.postWithRetry(COMMON_URL.URL.LOGIN, params, Constants.Retry.LOGIN,
                handler(Constants.User.LOGIN_SUCCESS, Constants.User.LOGIN_FAIL, withPassword(password, callback)));
    }

    /**
     * 用两天内保存的登录token快速登录，结果同 login
     */
    public void tokenLogin(String userName, String token, final String password, final ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        // The token replaces the password in the request. The password argument is never sent; it
        // only joins the result through withPassword, so the caller supplies the stored one.
        params.put("token", token);
        // A plain post: unlike login, a token login is tried only once.
        AsyncHttpClientInstance.post(COMMON_URL.URL.TOKEN_LOGIN, params,
                handler(Constants.User.LOGIN_SUCCESS, Constants.User.LOGIN_FAIL, withPassword(password, callback)));
    }

    /**
     * 获取快速注册的账号密码，成功返回 12 {user_name, password}
     */
    public void getQuickSignUpInfo(ICallback callback) {
        // Sends only the common fields. Success is reported as SIGN_UP_INPROGRESS rather than
        // SIGN_UP_SUCCESS, and failure shares SIGN_UP_FAIL with signUp.
        AsyncHttpClientInstance.postWithRetry(COMMON_URL.URL.GET_QUICK_SIGN_UP_INFO, params(), Constants.Retry.GET_SIGN_UP_INFO,
                handler(Constants.User.SIGN_UP_INPROGRESS, Constants.User.SIGN_UP_FAIL, callback));
    }

    /**
     * 账号注册，成功返回 10 {user_name, password, authorize_code}
     */
    public void signUp(String userName, String password, ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        params.put(Constants.User.PASSWORD, password);
        AsyncHttpClientInstance.postWithRetry(COMMON_URL.URL.SIGN_UP, params, Constants.Retry.SIGN_UP,
                handler(Constants.User.SIGN_UP_SUCCESS, Constants.User.SIGN_UP_FAIL, withPassword(password, callback)));
    }

    /**
     * 手机号注册，成功返回 13 {user_name, password, authorize_code}
     */
    public void telSignUp(String tel, String smsCode, String password, ICallback callback) {
        RequestParams params = params();
        params.put("tel", tel);
        params.put(Constants.Server.SMS_CODE, smsCode);
        params.put(Constants.User.PASSWORD, password);
        // The phone number takes the place of a user name. The user_name comes from the server's
        // content, and withPassword adds the password when authorize_code is present.
        AsyncHttpClientInstance.postWithRetry(COMMON_URL.URL.TEL_REG, params, Constants.Retry.TEL_REG,
                handler(Constants.User.TEL_SIGN_UP_SUCCESS, Constants.User.TEL_SIGN_UP_FAIL, withPassword(password, callback)));
    }

    /**
     * 发送短信验证码，type: reg 注册, reset 找回密码, bind 绑定, unbind 解绑；成功 22，失败 21
     */
    public void requestSMSCode(String tel, String type, ICallback callback) {
        RequestParams params = params();
        params.put("tel", tel);
        params.put("type", type);
        // The type is sent unchecked, and the request is tried only once.
        AsyncHttpClientInstance.post(COMMON_URL.URL.SEND_CODE, params,
                handler(Constants.User.SEND_SMS_CODE_SUCCESS, Constants.User.SEND_SMS_CODE_FAIL, callback));
    }

    /**
     * 校验短信验证码，成功 24，失败 23
     */
    public void validateSMSCode(String tel, String smsCode, ICallback callback) {
        RequestParams params = params();
        params.put("tel", tel);
        params.put(Constants.Server.SMS_CODE, smsCode);
        AsyncHttpClientInstance.post(COMMON_URL.URL.VALIDATE_SMS_CODE, params,
                handler(Constants.User.VALIDATE_SMS_CODE_SUCCESS, Constants.User.VALIDATE_SMS_CODE_FAIL, callback));
    }

    /**
     * 用手机验证码重设密码，成功 26 {user_name}，失败 25
     */
    public void resetPassword(String tel, String smsCode, String password, ICallback callback) {
        RequestParams params = params();
        params.put("tel", tel);
        params.put(Constants.Server.SMS_CODE, smsCode);
        params.put(Constants.User.PASSWORD, password);
        // Identifies the account by phone and code rather than by user name. It shares its result
        // codes with changePassword, so the code alone does not show which call answered.
        AsyncHttpClientInstance.post(COMMON_URL.URL.RESET_PWD, params,
                handler(Constants.User.RESET_PASSWORD_SUCCESS, Constants.User.RESET_PASSWORD_FAIL, callback));
    }

    /**
     * 已登录账号修改密码，成功 26，失败 25
     */
    public void changePassword(String userName, String password, String newPassword, ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        params.put(Constants.User.PASSWORD, password);
        params.put("new_password", newPassword);
        // The current password goes along for the server to check, and new_password carries the
        // replacement.
        AsyncHttpClientInstance.post(COMMON_URL.URL.UNION_REST_PASSWORD, params,
                handler(Constants.User.RESET_PASSWORD_SUCCESS, Constants.User.RESET_PASSWORD_FAIL, callback));
    }

    /**
     * 账号信息，成功 38 {user_name, name, id, tel, isOpen}
     */
    public void checkRealName(String userName, ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        // Any reply other than success is reported as NO_REAL_NAME with msg, so the code alone
        // does not separate an account without identity data from other refusals.
        AsyncHttpClientInstance.post(COMMON_URL.URL.CHECK_REAL_NAME, params,
                handler(Constants.User.REAL_NAME, Constants.User.NO_REAL_NAME, callback));
    }

    /**
     * 绑定手机，成功 32，失败 33
     */
    public void bindTel(String userName, String tel, String smsCode, ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        params.put("tel", tel);
        params.put(Constants.Server.SMS_CODE, smsCode);
        AsyncHttpClientInstance.post(COMMON_URL.URL.BIND_TEL, params,
                handler(Constants.User.BIND_TEL_SUCCESS, Constants.User.BIND_TEL_FAIL, callback));
    }

    /**
     * 解绑手机，成功 513，失败 514
     */
    public void unbindTel(String userName, String tel, String smsCode, ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        params.put("tel", tel);
        params.put(Constants.Server.SMS_CODE, smsCode);
        AsyncHttpClientInstance.post(COMMON_URL.URL.UNBIND_TEL, params,
                handler(Constants.User.UNBIND_TEL_SUCCESS, Constants.User.UNBIND_TEL_FAIL, callback));
    }

    /**
     * 实名认证，成功 36，失败 37
     */
    public void realName(String userName, String name, String idCard, ICallback callback) {
        RequestParams params = params();
        params.put(Constants.User.USER_NAME, userName);
        params.put("name", name);
        params.put("id_card", idCard);
        AsyncHttpClientInstance.post(COMMON_URL.URL.REAL_NAME, params,
                handler(Constants.User.REAL_NAME_SUCCESS, Constants.User.REAL_NAME_FAIL, callback));
    }

    /**
     * Builds a fresh form for each request. The time stamp is therefore taken when the call is
     * made, and the app key and channel id are read from SDKManager at that moment.
     */
    private static RequestParams params() {
        RequestParams params = new RequestParams();
        params.put(Constants.Sdk.APP_ID, SDKManager.getInstance().getAppKey());
        params.put(Constants.Sdk.CHANNEL_ID, SDKManager.getInstance().getChannelId());
        params.put(Constants.HttpCommon.TIME_STAMP, TimeUtil.unixTimeString());
        return params;
    }

    /**
     * The login answers hand the password on with the account, as the login callback gives it.
     */
    private static ICallback withPassword(final String password, final ICallback callback) {
        return new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                try {
                    // Only success content carrying authorize_code gets the password. Failure data
                    // from handler holds just msg and passes through unchanged.
                    if (data.has(Constants.Server.AUTHORIZE_CODE)) {
                        data.put(Constants.User.PASSWORD, password);
                    }
                } catch (JSONException e) {
                    // A failed put is only printed; the callback still runs with the data as it
                    // stands.
                    e.printStackTrace();
                }
                callback.onFinished(retCode, data);
            }
        };
    }

    /**
     * Replies are {ret, msg, content}: ret 1 gives okCode with the content, any other ret gives
     * failCode with msg.
     */
    private static TextHttpResponseHandler handler(final int okCode, final int failCode, final ICallback callback) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.requestInfo("user server: " + responseString);
                int retCode;
                JSONObject data;
                try {
                    JSONObject json = new JSONObject(responseString);
                    // A missing or non-numeric ret reads as 0 instead of throwing.
                    if (json.optInt(Constants.Server.RET_CODE, 0) == Constants.Server.CODE_OK) {
                        retCode = okCode;
                        data = json.optJSONObject(Constants.Server.CONTENT);
                        // A success without a content object still gives the callback an empty
                        // object, so withPassword can call has() on it.
                        if (data == null) {
                            data = new JSONObject();
                        }
                    } else {
                        retCode = failCode;
                        // Failure data holds only the server's msg, or a default text when msg is
                        // absent.
                        data = MyCommon.jsonMsg(json.optString(Constants.Server.MSG, "请求失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a reply that is not a JSON object lands here. It is reported as
                    // INTERNAL_ERROR, not as the call's failCode.
                    retCode = Constants.INTERNAL_ERROR;
                    data = MyCommon.jsonMsg("出错啦~");
                }
                callback.onFinished(retCode, data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.requestInfo("user server failed: " + statusCode + " " + throwable);
                // Every HTTP error or transport failure is reported under one code, whichever call
                // made it.
                callback.onFinished(Constants.User.NET_WORK_REQUEST_FAIL, MyCommon.jsonMsg("网络出错啦~"));
            }
        };
    }
}
