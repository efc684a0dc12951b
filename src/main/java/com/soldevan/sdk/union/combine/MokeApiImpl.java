/*
 * Connects the BRIDENOR channel SDK to the union SDK's adapter calls. mainInit must run first: it
 * reads the app id and key from manifest metadata into the fields that login, payment and
 * verification reuse, and it installs a logout listener. Login has two steps. The channel login
 * yields a token, which is posted to the verify endpoint, and only that server's reply decides the
 * ICallback result. Payment also has two steps: a union order is created through PayAction, then
 * its order number goes to BRIDENOR.payment. Activity lifecycle events are forwarded one to one.
 */
package com.soldevan.sdk.union.combine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.ExitListener;
import com.bridenor.common.InitListener;
import com.bridenor.common.BRIDENOR;
import com.bridenor.common.UserApiListenerInfo;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.model.PaymentInfo;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.SimpleApiAdapter;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.MyCommon;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.order.PayAction;
import com.soldevan.sdk.union.order.PayEntity;
import com.soldevan.sdk.union.util.HttpParam;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Bridges the BRIDENOR channel into the union SDK: init, server-verified login, role reporting, exit,
 * paying through a union order, and forwarding lifecycle events.
 */
public class MokeApiImpl extends SimpleApiAdapter {
    /**
     * 摩可appid
     */
    int mkAppid;

    /**
     * 摩可登录验证
     */
    String URL_MOKE_VERIFY_LOGIN = "https://auth.sdk.example/Login/mk";

    /**
     * 摩可appkey
     */
    String mkAppKey;

    /**
     * Nothing happens at application start; all channel setup waits for mainInit, because
     * BRIDENOR.initInterface takes an Activity.
     */
    @Override
    public void appInit(Context context) {

    }

    @Override
    public void mainInit(Activity activity, int portraitOrLandscape, final ICallback initCallback) {
        // The logout listener is registered ahead of initInterface, so it is in place before any
        // channel event arrives.
        BRIDENOR.setUserListener(switchAccountListner);
        // Integer.parseInt throws NumberFormatException when the app id metadata is missing or not
        // numeric, which aborts init before initCallback is ever called.
        mkAppid = Integer.parseInt(MainFestUtil.getInstance().getMetaMokeAppid());
         mkAppKey = MainFestUtil.getInstance().getMetaMokeAppkey();
        Log.d("摩诃初始化mkAppid：" + mkAppid);
        // Success maps to CHANNEL_INIT_SUCCESS and failure to code 0, both with null data; the
        // fail message is dropped.
        BRIDENOR.initInterface(activity, mkAppid, mkAppKey, new InitListener() {
            @Override
            public void Success(String msg) {
                initCallback.onFinished(UnionSDK.CHANNEL_INIT_SUCCESS, null);
            }

            @Override
            public void fail(String msg) {
                initCallback.onFinished(0, null);
            }
        });
    }

    @Override
    public void channelLogin(Activity activity, final ICallback callback) {
        // Uses the id and key stored by mainInit, so this only works after init has run. A
        // successful channel login is not final: the result goes to mokeVerifyLogin, whose server
        // reply drives the callback.
        BRIDENOR.login(activity, mkAppid, mkAppKey, new ApiListenerInfo() {

            @Override
            public void onSuccess(Object loginResult) {
                // A null login result is ignored and the callback is never called for it.
                if (loginResult != null) {
                    LoginMessageinfo loginMessageinfo = (LoginMessageinfo) loginResult;
                    String result = loginMessageinfo.getResult();
                    String msg = loginMessageinfo.getMsg();
                    String time = loginMessageinfo.getTime();
                    String uid = loginMessageinfo.getUid();
                    Log.d("登录结果:" + result + "|msg" + msg
                            + "|time" + time + "|uid" + uid);
                    mokeVerifyLogin(loginMessageinfo, callback);
                }
            }
        });
    }

    /**
     * Sends the union app key and channel, a JSON string of device details, and the channel token,
     * uid, time and session id to URL_MOKE_VERIFY_LOGIN. Each outcome ends in a callback:
     * LOGIN_SUCCESS with the server-issued user name, password and code, or LOGIN_FAIL on a ret
     * other than 1, unparsable JSON, or a network failure.
     */
    private void mokeVerifyLogin(final LoginMessageinfo loginMessageinfo, final ICallback callback) {
        String jh_app_id = SDKManager.getInstance().getAppKey();
        String jh_channel = SDKManager.getInstance().getChannelId();


        HashMap<String, Object> extra_data = new HashMap<String, Object>();

        extra_data.put("android_sdk_level", SDKManager.getInstance().getAndroidSDKLevel());
        extra_data.put("android_version", SDKManager.getInstance().getAndroidVersion());
        extra_data.put("device_id", SDKManager.getInstance().getDeviceId());
        extra_data.put("device_name", SDKManager.getInstance().getDeviceName());
        extra_data.put("imei", SDKManager.getInstance().getIMEI());
        extra_data.put("ad_id", SDKManager.getInstance().getADID());
        extra_data.put("and_id", SDKManager.getInstance().getAndroidID());
        extra_data.put("os", "Android");
        extra_data.put("jh_channel", SDKManager.getInstance().getChannelId());
        extra_data.put("sdk_version", SDKManager.getInstance().getMySDKVersion());

        // extra_data travels as one JSON string field, not as separate form fields.
        String extra_data_json = HttpParam.map2JsonString(extra_data);

        RequestParams params = new RequestParams();
        params.put("jh_app_id", jh_app_id);
        params.put("jh_channel", jh_channel);
        params.put("extra_data", extra_data_json);

        // From here on, the fields come from mkAppid and the channel login result, so the server
        // can check the token against that app.
        params.put("app_id", mkAppid);
        params.put("token", loginMessageinfo.getGametoken());
        params.put("uid", loginMessageinfo.getUid());
        params.put("time", loginMessageinfo.getTime());
        params.put("sessid", loginMessageinfo.getSessid());

        //走服务器渠道认证
        AsyncHttpClientInstance.post(URL_MOKE_VERIFY_LOGIN, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Log.d("当前线程3:" + Thread.currentThread());
                Log.d("bigun,请求成功");
                try {
                    // The reply is expected as an object with ret and content. ret defaults to 0
                    // when absent, so a reply without ret counts as a failure. If content is
                    // absent, the optString calls below throw NullPointerException, and the catch
                    // turns that into LOGIN_FAIL.
                    JSONObject content = new JSONObject(responseBody).optJSONObject("content");
                    int ret = new JSONObject(responseBody).optInt("ret", 0);
                    if (ret == 1) {
                        //登录验证成功
                        String user_name = content.optString("user_name");
                        String password = content.optString("password");
                        String authorize_code = content.optString("code");

                        JSONObject userJson = new JSONObject();
                        // 设置UID到参数（若渠道没有此概念，此项可null）
                        userJson.put("uid", null);
                        //设置“帐号名字”到参数（若无，可null）
                        userJson.put("user_name", user_name);
                        //设置“帐号密码”到参数（若无，可null）
                        userJson.put("password", password);
                        //设置“验证码(cptoken)”到参数
                        userJson.put("authorize_code", authorize_code);

                        callback.onFinished(Constants.User.LOGIN_SUCCESS, userJson);
                    } else {
                        //登录验证失败
                        JSONObject errMsgJson = new JSONObject();
                        Log.e("摩诃登录验证失败：" + responseBody);

                        // Uses the server's content.msg when present, and a fixed fallback text
                        // otherwise.
                        errMsgJson.put("msg", content.optString("msg", "~登录失败~"));
                        callback.onFinished(Constants.User.LOGIN_FAIL, errMsgJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("parser server response json exception, error=" + e.getMessage());
                    callback.onFinished(Constants.User.LOGIN_FAIL, SDKManager.jsonMsg("登录失败"));
                }
            }

            // An HTTP error status or a connection failure ends here as LOGIN_FAIL with a network
            // message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                Log.d("bigun,请求失败:" + throwable.toString());
                callback.onFinished(Constants.User.LOGIN_FAIL, MyCommon.jsonMsg("网络出错啦~"));
            }
        });
    }

    //摩可账号变更监听
    UserApiListenerInfo switchAccountListner = new UserApiListenerInfo() {
        // Once mainInit registers this listener, a channel logout sends a broadcast with action
        // com.xq.game.switch through the init context. Whatever receiver listens for that action
        // handles the account switch.
        @Override
        public void onLogout(Object logoutObject) {
            super.onLogout(logoutObject);
            final Intent intent = new Intent();
            intent.setAction("com.xq.game.switch");
            UnionSDK.getInstance().getInitContext().sendBroadcast(intent);
        }
    };

    @Override
    public void switchAccount(final Activity activity, final ICallback callback) {
        // Registers a user listener whose logout reruns channelLogin with this callback, so the
        // next verified login result goes to the switch caller. Nothing is called until the
        // channel reports a logout.
        BRIDENOR.setUserListener(new UserApiListenerInfo() {

            @Override
            public void onLogout(Object logoutObject) {
                super.onLogout(logoutObject);
                //调起登录
                channelLogin(activity, callback);
            }
        });
    }


    @Override
    public void initRoleInfo(HashMap<String, Object> user_map) {
        // Role creation and later updates share one reporting path.
        updataRoleInfo(user_map);
    }

    @Override
    public void updataRoleInfo(HashMap<String, Object> user_map) {
        // Every value read here is cast to String, so a non-String value such as an Integer throws
        // ClassCastException; missing keys pass on as null.
        String serverId = (String) user_map.get("serverid");
        String serverName = (String) user_map.get("servername");
        String roleName = (String) user_map.get("rolename");
        String roleLevel = (String) user_map.get("level");
        String roleCT = (String) user_map.get("uid");
        String accountId = (String) user_map.get("roleid");
        // Concatenation turns a missing type into the text "null". Type 0 gives createRole and
        // type 1 gives enterServer. Type 3, "null" and any other code all end up as levelUp.
        String type = "" + user_map.get("type");
        String action = "levelUp";
        if ("0".equals(type)) {
            action = "createRole";
        } else if ("1".equals(type)) {
            action = "enterServer";
        } else if ("3".equals(type)) {
            action = "levelUp";
        }

        Log.d("摩诃-----角色上报：" + action);
        // The VIP level, balance, party and profession fields are sent as empty strings.
        BRIDENOR.setExtData(UnionSDK.appContext,
                action, //action： createRole创建角色/levelUp升级/enterServer进入服务器
                accountId,//角色ID
                roleName,//roleName：角色名称
                roleLevel,//roleLevel：角色等级
                serverId,//serverId：服务器ID
                serverName,//serverName：服务器名
                "",//vipLevel：VIP等级
                "",//balance：游戏币余额
                "",//partyId ：帮派ID
                "",//partyName：帮派名称
                "");//professionId：角色职业ID
    }


    @Override
    public void quit(Activity activity, final ICallback callback) {
        // Only ExitSuccess reaches the callback, with QUIT_GAME and null data; a failed exit is
        // only logged and the callback is not called.
        BRIDENOR.exit(activity, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                callback.onFinished(Constants.User.QUIT_GAME, null);
            }

            @Override
            public void fail(String msg) {
                Log.d("摩诃---退出游戏失败："+msg);
            }
        });
    }


    //================================充值===============================

    @Override
    public void onChannelPay(final Activity activity, PayEntity entity, final ICallback callback) {
        // Stage one is PayAction.requestOrder, which creates a union order of type MOKE_PAY from
        // the entity map. The channel payment is opened only when that returns GET_ORDER_SUCCESS.
        Log.business("===》摩诃渠道:支付");

        PayAction.requestOrder(activity, Constants.Pay.Type.MOKE_PAY, entity.toMap(), new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i(" requestOrder, retCode: " + retCode + ", data: " + data);
                switch (retCode) {
                    case Constants.Pay.GET_ORDER_SUCCESS://下单成功
                        Log.business("===摩诃渠道：下单成功");
                        // content is expected to hold jh_order_sn and jh_notify_url. jh_order_sn
                        // becomes both cpOderId and the channel bill number passed to setBillno.
                        JSONObject content = data.optJSONObject("content");
                        String jh_order_sn = content.optString("jh_order_sn");
                        String jh_notify_url = content.optString("jh_notify_url");


                        /******************摩可运营支付参数********************/

                        String serverId = entity.getServerId();
                        String role_id = entity.getRoleId();
                        // The role level is fixed at 1, both in the log and in setRolelevel below.
                        String roleLevel = "1";

                        String serverName = entity.getServerId();
                        String palyerName = entity.getRoleName();

                        //cpOderId 订单号
                        String cpOderId = jh_order_sn;
                        //money 支付金额
                        int money = entity.getAmount()/100;
                        //ratio 游戏币比率
                        int ratio = 1*1;
                        //goods 商品名
                        String goods = entity.getPayInfo();
                        //cp_verify_host 服务器回调地址(cp回调地址)
                        String cp_verify_host = jh_notify_url;
                        //以上是一些支付参数


                        Log.business("===》摩诃渠道：支付参数====start====");
                        Log.business("serverId:" + serverId);
                        Log.business("role_id:" + role_id);
                        Log.business("roleLevel:" + roleLevel);
                        Log.business("serverName:" + serverName);
                        Log.business("palyerName:" + palyerName);
                        Log.business("cpOderId:" + cpOderId);
                        Log.business("money:" + money);
                        Log.business("ratio:" + ratio);
                        Log.business("goods:" + goods);
                        Log.business("cp_verify_host:" + cp_verify_host);
                        Log.business("===》拇指渠道：支付参数====end====");


                        //摩可支付参数
                        PaymentInfo paymentinfo = new PaymentInfo();
                        paymentinfo.setAppid(mkAppid);
                        paymentinfo.setAppKey(mkAppKey);
                        paymentinfo.setAgent("");
                        // money is getAmount() divided by 100 with integer division, so an amount
                        // of 650 becomes 6 and is sent as the text "6".
                        paymentinfo.setAmount("" + money);
                        paymentinfo.setBillno(jh_order_sn); // CP订单号
                        paymentinfo.setExtrainfo(mkAppid + "");
                        paymentinfo.setSubject("元宝");
                        paymentinfo.setIstest("0");//支付环境 0表示采用正式环境，1表示采用测试环境
                        paymentinfo.setRoleid(role_id);
                        paymentinfo.setRolename(palyerName);
                        paymentinfo.setRolelevel("" + 1);
                        paymentinfo.setServerid(serverId);
                        paymentinfo.setUid("");
                        // The listener overrides only onSuccess. PAY_SUCCESS is reported just for
                        // a non-null payResult, and the log treats that result as the pay screen
                        // closing, not as a settled charge. For that reason the message points to
                        // the backend callback.
                        BRIDENOR.payment(activity,//activity:应用程序上下文
                                paymentinfo,//paymentinfo应用程序参数
                                new ApiListenerInfo() {
                                    @Override
                                    public void onSuccess(Object payResult) {
                                        super.onSuccess(payResult);
                                        if (payResult != null) {
                                            Log.d("充值界面关闭" + payResult.toString());
                                            callback.onFinished(Constants.Pay.PAY_SUCCESS, SDKManager.jsonMsg("支付成功，请以后台的回调为准"));
                                        }
                                    }
                                });
                        break;
                    // A failed order never opens the channel payment screen.
                    case Constants.Pay.GET_ORDER_FAIL:
                        callback.onFinished(Constants.Pay.PAY_FAIL, SDKManager.jsonMsg("下单失败"));
                        break;
                    // Any other code from requestOrder is reported as PAY_NET_WORK_ERROR.
                    default:
                        callback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, MyCommon.jsonMsg("网络异常~"));
                        break;
                }
            }
        });
    }


    //---------------------------------activity生命周期-----------------------------------------

    @Override
    public void onPause(Activity activity) {
        BRIDENOR.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        BRIDENOR.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        BRIDENOR.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BRIDENOR.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        BRIDENOR.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BRIDENOR.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        // Lifecycle hooks forward unchanged to BRIDENOR, which relies on getting each activity event.
        BRIDENOR.onCreate(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // onNewIntent receives no Activity, so only the intent is passed to BRIDENOR.
        BRIDENOR.onNewIntent(intent);
    }
}
