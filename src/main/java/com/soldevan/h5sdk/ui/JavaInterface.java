/*
 * Bridges the game's H5 page and the native union SDK: page script calls the annotated methods on
 * the object exposed under INTERFACE_NAME, each call is forwarded to the SDK or to an HTTP
 * request, and the outcome returns to the page through jsonMsg, which builds a JSON result, and
 * sendMessage, which runs the page callback on the main thread. onInit stores the JS callback name
 * in the static onCallback that every later jsonMsg uses, so it is expected first. uid and
 * accessToken are static, are filled by getUserInfo or onLoginRsp, and are copied into every
 * USER_INFO reply. setActivity and setWebView supply the Activity used for dialogs and SDK calls
 * and the view that receives callbacks.
 */
package com.soldevan.h5sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.common.Security;
import com.soldevan.sdk.union.common.TimeUtil;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.network.COMMON_URL;
import com.soldevan.sdk.union.order.PayEntity;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 暴露给H5页面的JS接口
 */
public class JavaInterface {
    //游戏webview控件
    public static WebViewBase gameView;
    //接口名称
    public static final String INTERFACE_NAME = "android";
    //当前Activity
    public static Activity mActivity;
    //页面回调函数名
    public static String onCallback;
    //用于第二次验证的 URL
    private static final String ACCESS_TOKEN_URL = COMMON_URL.BASE_USER_DOMAIN + "/oauth/token";
    //二次验通过后获取的uid和access_token
    public static String uid;
    /**
     * Overwritten by both getUserInfo and onLoginRsp; jsonMsg reads it at send time, so USER_INFO
     * replies carry whichever of the two ran last.
     */
    public static String accessToken;

    /**
     * Passed to the page as the first callback argument so it can tell which request a result
     * belongs to; jsonMsg also uses them to choose which extra fields go into the JSON.
     */
    public class TYPE {
        public static final String INIT = "init";
        public static final String SWITCH_ACCOUNT = "switch_account";
        public static final String LOGIN = "login";
        public static final String USER_INFO = "user_info";
        public static final String PAY = "pay";
    }

    /**
     * Bridge methods that show UI or call the SDK read this static field as it stands at the time
     * of the call.
     */
    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * sendMessage drops results while this is null, so anything produced before the view is set
     * never reaches the page.
     */
    public static void setWebView(WebViewBase webView) {
        gameView = webView;
    }

    //初始化, 结果以回调方式通知，详见 TYPE.INIT
    @JavascriptInterface
    public void onInit(int orientation, String callback) {
        // Stored statically, so results from every later bridge call are sent to this JS function
        // name.
        onCallback = callback;
        Log.d("bigun----JS----onInit,orientation:" + orientation + "--callback:"+callback);
        int toOrientation;
        // Only 1 selects portrait; any other value, including 0 or a negative number, falls back
        // to landscape.
        if (orientation == 1) {
            //竖屏
            toOrientation = SdkInfo.PORTRAIT;
        } else {
            //横屏
            toOrientation = SdkInfo.LANDSCAPE;
        }
        SdkInfo.getInstance().setOrientation(toOrientation);
        //切换登录回调
        UnionSDK.getInstance().setSwitchingAccountCallBack(new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.LOGIN_SUCCESS) {
                    // After a successful switch the floating widget is shown again; cancel and
                    // failure only report.
                    jsonMsg(TYPE.SWITCH_ACCOUNT, 1, "切换登录成功", data.optString("authorize_code"));
                    UnionSDK.getInstance().onShowFloatWidget(mActivity);
                } else if (retCode == Constants.User.LOGIN_CANCEL) {
                    jsonMsg(TYPE.SWITCH_ACCOUNT, 2, "切换登录取消", "");
                } else {
                    jsonMsg(TYPE.SWITCH_ACCOUNT, 0, "切换登录失败", "");
                }
            }
        });
        // Reported as success once the listener is set, since nothing in this method signals
        // failure.
        jsonMsg(TYPE.INIT, 1, "初始化成功", "");
    }

    //登录，authorize_code 在回调中带参数返回
    @JavascriptInterface
    public void onLogin() {
        Log.d("bigun----JS----onLogin()");
        // The action code is passed to the SDK unchanged; only a successful result carries an
        // authorize_code, which getUserInfo takes as its argument.
        UnionSDK.getInstance().invokeAction(mActivity, 33, null, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.d("bigun----JS----onLoginFinish:" + data);
                if(retCode == Constants.User.LOGIN_SUCCESS){
                    jsonMsg(TYPE.LOGIN, 1, "登录成功", data.optString("authorize_code"));
                } else if (retCode == Constants.User.LOGIN_CANCEL) {
                    jsonMsg(TYPE.LOGIN, 2, "登录取消", "");
                } else {
                    jsonMsg(TYPE.LOGIN, 0, "登录失败", "");
                }
            }
        });
    }

    // 取uid和access_token, 内部会做二次验证   回调结果见TYPE.USER_INFO
    @JavascriptInterface
    public void getUserInfo(String authorizeCode) {
        Log.d("bigun----JS----getUserInfo:" + authorizeCode);
        String time = TimeUtil.unixTimeString();//当前时间戳
        // The signed text is authorize_code, app_key, a fixed jh_sign value and time as key=value
        // pairs joined by & in exactly this order; changing the order or any part changes the MD5
        // digest.
        String sign = Security.generateMD5String("authorize_code=" + authorizeCode + "&app_key=" + SdkInfo.getInstance().getAppKey() + "&jh_sign=xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx&time=" + time);
        RequestParams params = new RequestParams();
        params.put("authorize_code", authorizeCode);
        params.put("app_key", SdkInfo.getInstance().getAppKey());
        // The same time string goes into both the signature and the request, so both must come
        // from the single call above.
        params.put("time", time);
        params.put("sign", sign);
        AsyncHttpClientInstance.post(ACCESS_TOKEN_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String jsonData) {
                try {
                    JSONObject response = new JSONObject(jsonData);
                    // A missing ret defaults to 1 and is then compared with CODE_OK like any other
                    // code.
                    int retCode = response.optInt("ret", 1);
                    if (retCode == Constants.Server.CODE_OK) {
                        // getJSONObject and getString throw when content, access_token or user_id
                        // is absent, landing in the catch with ret 0; if only user_id is missing,
                        // accessToken has already been replaced while uid keeps its old value.
                        JSONObject content = response.getJSONObject("content");
                        accessToken = content.getString("access_token");
                        uid = content.getString("user_id");
                        jsonMsg(TYPE.USER_INFO, 1, "二次验证成功", "");
                    } else {
                        jsonMsg(TYPE.USER_INFO, 0, "二次验证失败", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonMsg(TYPE.USER_INFO, 0, "二次验证失败", "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                // Network or HTTP-status failures get their own message but the same ret 0, and
                // jsonMsg still attaches the previous uid and accessToken.
                jsonMsg(TYPE.USER_INFO, 0, "二次验证失败,网络错误", "");
            }
        });
    }

    //登录验证，登录成功和服务交互使用
    @JavascriptInterface
    public void onLoginRsp(String jsonRsp) {//jsonRsp是协议格式
        Log.d("bigun----JS----onLoginRsp,jsonRsp:" + jsonRsp);
        try {
            // Accepts either a wrapper with a content object or the same fields at top level;
            // optString gives an empty string for absent keys, so missing values are stored as
            // empty rather than raising an error.
            JSONObject data = new JSONObject(jsonRsp);
            JSONObject content = data.optJSONObject("content");
            if (content == null) {
                uid = data.optString("user_id");
                accessToken = data.optString("access_token");
            } else {
                uid = content.optString("user_id");
                accessToken = content.optString("access_token");
            }
            // Copies the credentials into UserManager, which onLoginRoleInfo, onUpdateRoleInfo and
            // onPay read instead of the static fields.
            UserManager.getInstance().getUserInfo().setUid(uid);
            UserManager.getInstance().getUserInfo().setAccessToken(accessToken);

            HashMap<String, Object> info = new HashMap<>();
            info.put("uid", uid);
            info.put("access_token", accessToken);
            // The SDK callback decides the USER_INFO outcome here; only a JSON parse error is
            // reported directly, from the catch.
            UnionSDK.getInstance().onLoginRsp(info, new ICallback() {
                @Override
                public void onFinished(int retCode, JSONObject data) {
                    if (retCode == Constants.User.LOGIN_RSP_SUCCESS) {
                        android.util.Log.d("SOLDEVAN", "二次验证登录成功，可以进入游戏");
                        UnionSDK.getInstance().onShowFloatWidget(mActivity);
                        jsonMsg(TYPE.USER_INFO, 1, "二次验证登录成功", "");
                    } else {
                        android.util.Log.d("SOLDEVAN", "二次验证登录失败，请检查参数配置");
                        jsonMsg(TYPE.USER_INFO, 0, "二次验证登录失败", "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            jsonMsg(TYPE.USER_INFO, 0, "二次验证登录失败", "");
        }

    }

    //进入游戏before 上报角色信息
    @JavascriptInterface
    public void onLoginRoleInfo(String userInfo) {
        Log.d("bigun----JS----onLoginRoleInfo,userInfo:" + userInfo);
        try {
            // Only parse errors are caught, and they are just printed: unlike the login and pay
            // paths, the page gets no result either way.
            JSONObject user_info = new JSONObject(userInfo);
            String user_id = UserManager.getInstance().getUserInfo().getUid();
            HashMap<String, Object> user_map = new HashMap<>();
            user_map.put("uid", user_id);//uid 代表的是游戏上登录了哪个账号信息 user_id
            // getJsonValue turns absent keys into empty strings, so a report with missing fields
            // is still sent with blanks.
            user_map.put("roleid", getJsonValue(user_info, "role_id"));
            user_map.put("rolename", getJsonValue(user_info, "role_name"));
            user_map.put("level", getJsonValue(user_info, "role_level"));
            user_map.put("serverid", getJsonValue(user_info, "server_id"));
            user_map.put("type", getJsonValue(user_info, "type"));//type可选
            UnionSDK.getInstance().initRoleInfo(user_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //角色升级 上报角色信息
    @JavascriptInterface
    public void onUpdateRoleInfo(String userInfo) {
        Log.d("bigun----JS----onUpdateRoleInfo,userInfo:" + userInfo);
        try {
            JSONObject user_info = new JSONObject(userInfo);
            String user_id = UserManager.getInstance().getUserInfo().getUid();
            HashMap<String, Object> user_map = new HashMap<>();
            user_map.put("uid", user_id);//uid 代表的是游戏上登录了哪个账号信息 user_id
            user_map.put("roleid", getJsonValue(user_info, "role_id"));
            user_map.put("rolename", getJsonValue(user_info, "role_name"));
            user_map.put("level", getJsonValue(user_info, "role_level"));
            user_map.put("serverid", getJsonValue(user_info, "server_id"));
            // Unlike onLoginRoleInfo, no type field is sent with a level-up report.
            UnionSDK.getInstance().updateRoleInfo(user_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付  结果以回调方式通知，详见 TYPE.PAY
    @JavascriptInterface
    public void onPay(final String orderInfo) {
        Log.d("bigun----JS----onPay,orderInfo:" + orderInfo);
        // JavascriptInterface methods run on a WebView background thread, so the order is built
        // and the SDK called on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject order_info = new JSONObject(orderInfo);

                    // Read from UserManager, which onLoginRsp fills; before that it holds whatever
                    // the user info object already had.
                    String token = UserManager.getInstance().getUserInfo().getAccessToken();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("cp_trade_no", getJsonValue(order_info, "cp_order_id"));// CP订单号
                    params.put("app_role_id", getJsonValue(order_info, "role_id")); // 下单角色id
                    params.put("app_role_name", getJsonValue(order_info, "role_name")); // 下单角色名称
                    params.put("server_id", getJsonValue(order_info, "server_id")); // 下单角色区服
                    params.put("access_token", token); // 令牌access_token
                    params.put("total_fee", getJsonValue(order_info, "amount")); // 价格
                    params.put("exchange_rate", getJsonValue(order_info, "rate")); // 转换比例
                    params.put("body", getJsonValue(order_info, "product_desc")); // 商品说明
                    params.put("product_id", getJsonValue(order_info, "product_id")); // 商品ID
                    params.put("product", getJsonValue(order_info, "product_name")); // 商品名称
                    params.put("notify_url", getJsonValue(order_info, "notify_url")); // app支付结果通知url

                    // amount and rate must be integer strings: parseInt throws on an absent key
                    // (empty string) or a value such as "6.00", which the catch reports as ret 0.
                    // Example: {"amount":"600","rate":"10"} gives setAmount(600) and setRate(10).
                    PayEntity payEntity = new PayEntity()
                            .setOrderId(getJsonValue(order_info, "cp_order_id")) //订单号
                            .setRoleId(getJsonValue(order_info, "role_id")) //角色ID
                            .setRoleName(getJsonValue(order_info, "role_name")) //角色名称
                            .setServerId(getJsonValue(order_info, "server_id")) //角色区服
                            .setAccessToken(token) //访问令牌
                            .setAmount(Integer.parseInt(getJsonValue(order_info, "amount"))) //价格
                            .setRate(Integer.parseInt(getJsonValue(order_info, "rate"))) //转换比例
                            .setPayInfo(getJsonValue(order_info, "product_desc")) //商品说明
                            .setProductName(getJsonValue(order_info, "product_name")) //商品名称
                            .setProductId(getJsonValue(order_info, "product_id")) //商品ID
                            .setNotifyUrl(getJsonValue(order_info, "notify_url")); //通知url
                    UnionSDK.getInstance().onPay(mActivity, payEntity, new ICallback() {
                        @Override
                        public void onFinished(int retCode, JSONObject data) {
                            if (retCode == Constants.Pay.PAY_SUCCESS) {
                                jsonMsg(TYPE.PAY, 1, "支付成功", "");
                            } else if (retCode == Constants.Pay.PAY_CANCEL) {
                                jsonMsg(TYPE.PAY, 2, "支付取消", "");
                            } else {
                                // Codes other than success and cancel forward the SDK's own msg
                                // text to the page as the failure message.
                                jsonMsg(TYPE.PAY, 0, data.optString("msg"), "");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonMsg(TYPE.PAY, 0, "支付失败", "");
                }
            }
        });

    }

    //游戏跳转
    @JavascriptInterface
    public void onOpenGameUrl() {
        Log.d("bigun----JS----onOpenGameUrl");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Built inside the posted runnable so the view and dialog are created on the main
                // thread with the current mActivity.
                final EditText editText = new EditText(mActivity);
                editText.setText("");
                new AlertDialog.Builder(mActivity)
                        .setTitle("输入要跳转的游戏链接")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Posted rather than run inline, so the load happens after this
                                // handler returns and the dismiss below has been applied.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The typed text is loaded as entered, with no check; an
                                        // empty entry passes an empty string.
                                        gameView.loadUrl(editText.getText().toString());
                                    }
                                });
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

    }

    //游戏退出
    @JavascriptInterface
    public void onExit() {
        Log.d("bigun----JS----onExit");
        // Posted to the main looper because the bridge call arrives on a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GameWebViewActivity.exit();
            }
        });
    }

    /**
     * 获取app key
     */
    @JavascriptInterface
    public String getAppKey() {
        Log.d("bigun----JS----getAppKey");
        // Returned synchronously to the calling script as a string; unlike the other bridge
        // methods, no callback is involved.
        return SDKManager.getInstance().getAppKey();
    }

    /**
     * 获取支付签名
     */
    @JavascriptInterface
    public String getPaySign() {
        Log.d("bigun----JS----getPaySign");
        return SDKManager.getInstance().getPaySign();
    }

    /**
     * 获取渠道编号
     */
    @JavascriptInterface
    public String getJHChannel() {
        Log.d("bigun----JS----getJHChannel");
        return SDKManager.getInstance().getChannelId();
    }

    /**
     * Returns the value as a string when the key exists, otherwise ""; optString also converts
     * numbers, so {"amount":600} yields "600" just as {"amount":"600"} does.
     */
    public String getJsonValue(JSONObject info, String key) {
        if (info.has(key)) {
            return info.optString(key, "");
        }
        return "";
    }

    /**
     * Does nothing when no view is set; otherwise builds a javascript: URL calling callback(type,
     * data) with both as single-quoted JS strings and loads it on the main thread. Example:
     * callback cb, type login, data {"ret":1} gives javascript:cb('login','{"ret":1}').
     */
    public void sendMessage(final String callback, final String type, final String data) {
        if (gameView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 转义反斜杠和单引号，保证数据在JS单引号字符串中原样传递
                    String safeData = String.valueOf(data).replace("\\", "\\\\").replace("'", "\\'");
                    // type is inserted without escaping; jsonMsg, the only caller in this class,
                    // passes just TYPE constants.
                    String js = "javascript:" + callback + "('" + type + "','" + safeData + "')";
                    gameView.loadUrl(js);
                    Log.d("bigun-------sendMessage:" + js);
                }
            });
        }
    }

    /**
     * ret uses 1 for success, 2 for cancel and 0 for failure across all types; authorize_code is
     * ignored for types other than login and switch_account.
     */
    public void jsonMsg(String type, int ret, String msg, String authorize_code) {
        //login 和 switch_account 给回调 authorize_code
        JSONObject object = new JSONObject();
        try {
            object.put("ret", ret);
            object.put("msg", msg);
            if (type.equals(TYPE.LOGIN) || type.equals(TYPE.SWITCH_ACCOUNT)) {
                object.put("authorize_code", authorize_code);
            }
            // put with a null value removes the key in org.json, so before any verification these
            // fields are simply absent from the reply.
            if (type.equals(TYPE.USER_INFO)) {
                object.put("user_id", uid);
                object.put("access_token", accessToken);
            }
            // Sent to the callback name stored by onInit.
            sendMessage(onCallback, type, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
