/*
 * Serves as the game-facing entry point of a singleton SDK facade: init, login, account switching,
 * pay, quit, a floating widget, role and startup reporting, and activity lifecycle forwarding.
 * Most calls set a flag in XQSDKHelper and then either forward to `delegate` (the channel
 * implementation) or open the SDK's own screens through ActivityContainer. isCombine picks between
 * these two paths on each call, using the stored dv value or a debug override. init must run
 * first: it sets the static initContext, which invokeAction, onPay, onShowFloatWidget, onLoginRsp
 * and the lifecycle hooks rely on. Static flags (isLoginView, isFloatWidgetShowed, isBackground)
 * carry UI and timing state between calls.
 */
package com.soldevan.sdk.union;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.MyCommon;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.IAppStatus;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.IntenetUtil;
import com.soldevan.sdk.union.order.PayAction;
import com.soldevan.sdk.union.order.PayEntity;
import com.soldevan.sdk.union.statistics.UploadData;
import com.soldevan.sdk.union.ui.ActivityContainer;
import com.soldevan.sdk.union.ui.SignUpPromptFragment;
import com.soldevan.sdk.union.ui.floatwidget.FloatButtonView;
import com.soldevan.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.soldevan.sdk.union.ui.floatwidget.ScreenUtils;
import com.soldevan.sdk.union.util.XQSDKHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UnionSDK implements IAppStatus {

    /**
     * The retCode from delegate.mainInit that lets init go on to xqInit; any other code ends init
     * with INIT_FAIL. It is public and not final, so other code can reassign it.
     */
    public static int CHANNEL_INIT_SUCCESS = 1;

    /**
     * Set by appInit to the context passed at application start.
     */
    public static Context appContext;

    /**
     * Created eagerly when the class loads. Because of this, the `handler` field is bound to the
     * looper of the thread that first touches UnionSDK.
     */
    private static final UnionSDK instance = new UnionSDK();

    public static UnionSDK getInstance() {

        return instance;
    }

    /**
     * Returns the activity from the first init call that passed the duplicate guard, or null
     * before that.
     */
    public Activity getInitContext() {

        return initContext;
    }

    /**
     * Set only by xqLogin, so it stays null if only the channel login path has been used.
     */
    public Activity getLoginContext() {

        return loginContext;
    }

    /**
     * Must be set through setSwitchingAccountCallBack before switchingAccount is called; otherwise
     * switchingAccount only shows an error toast.
     */
    private static ICallback switchingAccountCallBack;

    /**
     * initContext also serves as the "initialized" marker. It is assigned once inside init's
     * permission callback and is never cleared here, so later init calls are ignored.
     */
    private static Activity initContext = null;
    private static Activity loginContext = null;

    private ProgressDialog progressDialog;

    /**
     * Convenience overload: no saved state, and the loading dialog is shown.
     */
    @Override
    public void init(final Activity activity, final int orientation, final ICallback callback) {

        init(activity, orientation, null, true, callback);
    }

    /**
     * app初始化
     */
    public static void appInit(Context context) {

        // Meant to run at application start. It marks APPINIT, keeps the context and forwards it
        // to the delegate's appInit.
        Log.sdk("当前sdk版本: 4.4.0");

        XQSDKHelper.APPINIT = true;

        appContext = context;
        UnionSDK.getInstance().delegate.appInit(context);

    }

    /**
     * 游戏sdk初始化
     *
     * @param isNeedLoading 是否需要loading提示
     */
    public void init(final Activity activity, final int orientation, final Bundle savedInstanceState, final boolean isNeedLoading, final ICallback callback) {

        // The steps run as nested callbacks: phone permission check, then channel mainInit, then
        // xqInit, then the game's callback. The loading dialog is shown only before mainInit and
        // is dismissed on both the success and failure branches.
        this.savedInstanceState = savedInstanceState;
        XQSDKHelper.INIT = true;

        // The retCode of the permission check is not inspected. Init continues whenever the check
        // calls back.
        XQSDKHelper.getInstance().checkPhonePermission(activity, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {

                // Duplicate guard. A second init that arrives after initContext is set only logs,
                // and its callback is never invoked.
                if (initContext == null) {

                    Log.business("UnionSDK初始化-orientation:" + orientation);

                    // Set before the channel init result is known, so initContext stays set even
                    // when mainInit fails, and a retried init is then ignored.
                    initContext = activity;

                    if (isNeedLoading) {
                        showLoading(activity, "初始化中...");
                    }

                    UnionSDK.this.delegate.mainInit(activity, orientation, new ICallback() {
                        @Override
                        public void onFinished(int retCode, JSONObject data) {

                            if (retCode == CHANNEL_INIT_SUCCESS) {

                                xqInit(activity, orientation, new ICallback() {
                                    @Override
                                    public void onFinished(int retCode, JSONObject data) {

                                        dismissLoading();

                                        // Each branch calls the callback once. In test mode dv is
                                        // first forced to "1", so isCombine then selects the
                                        // channel flow unless a debug login override is set.
                                        if (!isOnlyTest) {
                                            callback.onFinished(retCode, data);
                                        }

                                        //仅测试时，保存dv值为1，走渠道登录
                                        if (isOnlyTest) {
                                            UserManager.getInstance().saveDV(activity, "1");
                                            callback.onFinished(retCode, data);
                                        }
                                    }
                                });


                            } else {

                                dismissLoading();
                                // jsonData wraps the text as {"msg": "初始化失败：1011"}.
                                callback.onFinished(Constants.Init.INIT_FAIL, jsonData("初始化失败：1011"));
                            }
                        }
                    });

                } else {
                    Log.business("UnionSDK init， 忽略重复初始化");

                }
            }
        });
    }

    /**
     * 寻趣sdk初始化函数
     */
    private void xqInit(final Activity activity, int orientation, final ICallback callback) {

        // Any orientation other than the three supported constants falls back to LANDSCAPE. For
        // example, passing 99 results in landscape.
        if (orientation == SdkInfo.LANDSCAPE || orientation == SdkInfo.PORTRAIT || orientation == SdkInfo.SENSOR) {

            SdkInfo.getInstance().setOrientation(orientation);
        } else {

            SdkInfo.getInstance().setOrientation(SdkInfo.LANDSCAPE);

        }

        // Logging is switched on or off on every init, depending on SDKManager's debug check for
        // this activity.
        if (SDKManager.isDebugEnble(activity)) {
            Log.enableLog();
        } else {
            Log.disableLog();
        }
        SDKManager.getInstance().init(activity, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {

                // If no dv is stored yet, "1" is saved. isCombine then chooses the channel flow
                // unless a debug login override is present.
                String dv = UserManager.getInstance().getDV(activity);

                Log.business("当前dv值：" + dv);

                if (dv == null) {
                    UserManager.getInstance().saveDV(activity, "1");
                }

                callback.onFinished(retCode, data);
            }
        });

        /****************************** 启动计时 *********************************/

        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Runs one second after xqInit starts, whether or not SDKManager's init has
                // finished. The no-argument Handler binds to the calling thread's Looper, so
                // xqInit must run on a thread that has one, such as the main thread.
                updateStartGame(activity);
                UploadData.retryOnlineTime(activity);
            }

        }, 1000);

    }


    /**
     * 是否为支付页面
     */
    public void setPayActivity(boolean payActivity) {

        // The pay-activity flag is kept by SDKManager, not by this class.
        SDKManager.setIsPayActivity(payActivity);
    }

    public void setSwitchingAccountCallBack(ICallback callback) {
        switchingAccountCallBack = callback;
    }

    /**
     * Prevents a second login screen while one is already open. It is set before a login or switch
     * UI opens and cleared only in that UI's result callback, so while it is true, login and
     * switch requests are only logged.
     */
    private static boolean isLoginView = false;

    /**
     * 切换账号
     */

    public void switchingAccount(Activity activity) {

        // The channel path closes the floating widget before handing over to the delegate; the
        // own-UI path leaves it open. On both paths, FloatButtonView.isSA is true until the result
        // arrives.
        Log.sdk("switchingAccount");

        XQSDKHelper.SWITCHING_ACCOUNT = true;

        if (switchingAccountCallBack != null) {
            if (!isLoginView) {
                if (isCombine(activity)) {

                    FloatButtonView.isSA = true;

                    onCloseFloatWidget();

                    isLoginView = true;
                    delegate.switchAccount(activity, new ICallback() {
                        @Override
                        public void onFinished(int retCode, JSONObject data) {

                            FloatButtonView.isSA = false;
                            isLoginView = false;

                            switchingAccountCallBack.onFinished(retCode, data);
                        }
                    });
                } else {

                    FloatButtonView.isSA = true;

                    isLoginView = true;
                    // Action 33 is the same code invokeAction uses for login, so switching on the
                    // own-UI path opens the SDK's login screen.
                    ActivityContainer.invokeAction(activity, 33,
                            null, new ICallback() {

                                @Override
                                public void onFinished(int retCode, JSONObject data) {

                                    FloatButtonView.isSA = false;
                                    isLoginView = false;
                                    switchingAccountCallBack.onFinished(retCode, data);
                                }
                            });

                }
            } else {
                Log.d("invoke Login, not show ui");
            }
        } else {
            // Shown when no switching-account callback has been registered; nothing else happens.
            Toast.makeText(activity, "调用登录失败1008", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 游戏服务器验证成功后， 调用接口
     */
    public void onLoginRsp(HashMap<String, Object> info, ICallback callback) {

        // Expects `info` to hold "uid" and "access_token". Success is reported with a null data
        // object.
        XQSDKHelper.ON_LOGIN_RSP = true;

        try {
            // If either key is missing, get returns null and toString throws. The catch block then
            // shows a toast and reports LOGIN_RSP_FAIL.
            String uid = info.get("uid").toString();
            String token = info.get("access_token").toString();

            Log.sdk("调用二次验证接口onLoginRsp,info---uid:" + uid);

            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {

                callback.onFinished(Constants.User.LOGIN_RSP_FAIL, SDKManager.jsonMsg("参数缺失"));
                return;
            }

            // A token with a '#' carries its own uid and replaces the passed one. For example,
            // "abc#42" gives token "abc" and uid "42"; "a#b#c" gives token "a" and uid "b"; "abc"
            // leaves both unchanged.
            String[] token_list = token.split("#");

            if (token_list.length >= 2) {

                token = token_list[0];
                uid = token_list[1];
            }

            UserManager.getInstance().getUserInfo().setUid(uid);
            UserManager.getInstance().getUserInfo().setAccessToken(token);

            String userName = UserManager.getInstance().getUserInfo().getUserName();

            // Stored against initContext, so this needs init to have completed.
            UserManager.getInstance().saveLoginToken(initContext, userName, token);

            callback.onFinished(Constants.User.LOGIN_RSP_SUCCESS, null);

        } catch (Exception e) {
            Log.business("二次验证失败:" + e.toString());
            Toast.makeText(initContext, "登录失败,参数缺失", Toast.LENGTH_LONG).show();

            callback.onFinished(Constants.User.LOGIN_RSP_FAIL, SDKManager.jsonMsg("参数缺失"));
        }
    }

    /**
     * 调用登录，切换账号，显示用户中心， 退出，计费点
     *
     * @param actionType 执行类型
     */
    public void invokeAction(final Activity activity, final int actionType, final Bundle params, final ICallback callback) {


        // Before init, every action except quit (35) is posted again every 2 seconds, with no
        // limit, until initContext is set. Quit runs at once. The Handler uses the calling
        // thread's Looper.
        if (initContext == null && actionType != 35) {

            new Handler().postDelayed(new Runnable(){
                public void run() {
                    Log.d("sdk未初始化完成，正在重试登录");
                    invokeAction(activity,actionType,params,callback);
                }
            }, 2000);

        } else {

            switch (actionType) {
                case 33:

                    XQSDKHelper.LOGIN = true;

                    Log.sdk("调用登录ActionType.LOGIN");

                    // Login goes either to the channel's login or to the SDK's own login screen
                    // through xqLogin. The result is passed on unchanged.
                    if (isCombine(activity)) {

                        delegate.channelLogin(activity, new ICallback() {
                            @Override
                            public void onFinished(int retCode, JSONObject data) {

                                callback.onFinished(retCode, data);
                            }
                        });

                    } else {

                        xqLogin(activity, actionType, params, new ICallback() {
                            @Override
                            public void onFinished(int retCode, JSONObject data) {

                                callback.onFinished(retCode, data);
                            }
                        });
                    }
                    break;

                // Action 34 always opens the SDK's own screen, without the isCombine check.
                case 34:

                    ActivityContainer.invokeAction(activity, actionType, params, new ICallback() {
                        @Override
                        public void onFinished(int retCode, JSONObject data) {

                            callback.onFinished(retCode, data);
                        }
                    });
                    break;
                case 35:

                    XQSDKHelper.QUIT = true;

                    Log.sdk("调用sdk退出接口");

                    if (isCombine(activity)) {

                        // On the channel quit path, the delegate's retCode is ignored: the widget
                        // is closed, online time is uploaded, API info is printed and QUIT_GAME is
                        // always reported.
                        delegate.quit(activity, new ICallback() {
                            @Override
                            public void onFinished(int retCode, JSONObject data) {

                                onCloseFloatWidget();

                                /*******************************在线计时器关闭******************************* */
                                UploadData.uploadOnlineTime();

                                XQSDKHelper.printApiInfo();
                                callback.onFinished(Constants.User.QUIT_GAME, null);
                            }
                        });

                    } else {
                        xqQuit(activity, callback);
                    }
                    break;
                // Any other action code is handed straight to the SDK's own activity container
                // with the game's callback.
                default:
                    ActivityContainer.invokeAction(activity, actionType, params, callback);
                    break;
            }

        }
    }

    /**
     * Opens the SDK's own quit screen and always reports QUIT_GAME, whatever that screen returns.
     * Unlike the channel quit path, it does not close the widget or upload online time.
     */
    public void xqQuit(final Activity activity, final ICallback callback) {
        ActivityContainer.invokeAction(activity, 35,
                null, new ICallback() {

                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        XQSDKHelper.printApiInfo();

                        callback.onFinished(Constants.User.QUIT_GAME, null);
                    }
                });
    }

    /**
     * loginContext is recorded even if no screen opens. The login UI opens only when no login view
     * is already showing and SignUpPromptFragment.isLogin is true; otherwise the callback is never
     * called.
     */
    public void xqLogin(final Activity activity, final int actionType, final Bundle params, final ICallback callback) {
        loginContext = activity;
        Log.d("invoke Login");

        if (!isLoginView) {

            if (SignUpPromptFragment.isLogin) {
                isLoginView = true;
                Log.d("invoke Login, show ui");
                ActivityContainer.invokeAction(activity, actionType,
                        params, new ICallback() {

                            @Override
                            public void onFinished(int retCode, JSONObject data) {

                                isLoginView = false;
                                callback.onFinished(retCode, data);
                            }
                        });
            }
        } else {
            Log.d("invoke Login, not show ui");
        }
    }

    /**
     * 获取是否切渠道支付
     *
     * @param payEntity   支付信息
     * @param onPayCallback 回调
     */
    public void onPay(final Activity activity, final PayEntity payEntity, final ICallback onPayCallback) {

        // Flow: attach the current access token, ask the server whether to route this amount to
        // channel pay, apply any debug override, then pay through the channel or through the SDK's
        // own pay module.
        XQSDKHelper.ON_PAY = true;

        // The token is read at call time from the current user info and copied into the pay entity
        // before the request.
        final String token = UserManager.getInstance().getUserInfo().getAccessToken();
        payEntity.setAccessToken(token);

        if (initContext != null) {

            // The amount is sent as its string form. The server's "pay" field inside "content"
            // decides the route.
            PayAction.getIsQie(activity, payEntity.getAmount() + "", new ICallback() {
                @Override
                public void onFinished(int retCode, JSONObject data) {

                    Log.d("请求2001成功：" + data + "---0 为聚合支付");

                    JSONObject content = data.optJSONObject("content");
                    String qie;

                    // Example: no "content" gives "0", and with QIE_SUCCESS that means channel
                    // pay. A "content" without a "pay" key gives "", which takes the own-pay
                    // branch. Any retCode other than QIE_SUCCESS also takes the own-pay branch.
                    if (content == null) {
                        qie = "0";
                    } else {
                        qie = content.optString("pay");
                    }

                    String debugPay = SdkInfo.getInstance().debugPay(activity);

                    // A non-empty debug pay setting overrides the server flag. "soldevan" forces "1"
                    // and any other value forces "0".
                    if (debugPay.length() > 0) {

                        Toast.makeText(activity, "当前为内部支付测试模式，请及时关闭", Toast.LENGTH_LONG).show();

                        if (debugPay.equals("soldevan")) {
                            qie = "1";
                        } else {
                            qie = "0";
                        }
                    }

                    if (retCode == Constants.Pay.QIE_SUCCESS && qie.equals("0")) {

                        delegate.onChannelPay(activity, payEntity, new ICallback() {
                            @Override
                            public void onFinished(int retCode, JSONObject data) {

                                // An expired login shows a toast and starts account switching. The
                                // original retCode is still passed to the game afterwards.
                                if (retCode == Constants.Pay.PAY_LOGIN_INVALID) {

                                    try {

                                        Toast.makeText(activity, "登录过期，请重新登录", Toast.LENGTH_LONG).show();
                                        switchingAccount(activity);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                onPayCallback.onFinished(retCode, data);
                            }
                        });

                    } else {
                        // On this branch the delegate is notified through onXQPay, and then the
                        // SDK's own pay module is started with the same callback.
                        delegate.onXQPay(activity, payEntity, onPayCallback);
                        xqPay(activity, payEntity, onPayCallback);
                    }

                }
            });

        } else {
            Toast.makeText(activity, "请先初始化", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 执行寻趣支付
     */
    public void xqPay(final Activity activity, final PayEntity xqPayEntity, final ICallback onPayCallback) {

        Log.business("执行寻趣支付");

        try {

            // The pay class is loaded by name so the pay module can be left out of the build. If
            // it is absent, the error is logged and onPayCallback gets a pay failure (33).
            Class<?> xqPay = Class.forName("com.soldevan.sdk.union.pay.XQPay");
            // newInstance needs a public no-argument constructor, and getMethod needs a public
            // startXQPay with exactly these parameter types. An exception thrown inside startXQPay
            // arrives wrapped in InvocationTargetException and also reaches the catch below.
            Object xqPayInstance = xqPay.newInstance();

            Method startXQPay = xqPay.getMethod("startXQPay", Activity.class, PayEntity.class, ICallback.class);

            startXQPay.invoke(xqPayInstance, activity, xqPayEntity, onPayCallback);

        } catch (Exception e) {
            e.printStackTrace();
            Log.business("error6008:" + "执行寻趣支付失败，没有接入寻趣支付 ---"
                    + e.toString());
            onPayCallback.onFinished(Constants.Pay.PAY_FAIL, jsonData("支付失败：6008"));
        }
    }

    /**
     * The activity that last showed the widget; it is used to post the show call onto the UI
     * thread.
     */
    private static Activity floatContext;

    /**
     * Defaults to false. Until setFloatWidgetAble(true) is called, onShowFloatWidget returns at
     * once, and close, onStop and onDestroy skip their widget calls.
     */
    private boolean isFloatWidgetAble = false;
    /**
     * Static, so it is shared across all activities. It is set when a show is posted and cleared
     * by onCloseFloatWidget.
     */
    private static boolean isFloatWidgetShowed = false;

    /**
     * 显示悬浮窗
     */
    public void onShowFloatWidget(final Activity activity) {

        // The widget shows only when all of these hold: enabled, not on the channel path, overlay
        // permission granted on API 23 and above, init done, and not already showing.
        Log.business("寻趣悬浮窗isFloatWidgetAble:" + isFloatWidgetAble);

        if (!isFloatWidgetAble) {
            return;
        }

        XQSDKHelper.ON_SHOW_FLOAT_WIDGET = true;

        try {


            if (isCombine(activity)) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without overlay permission, the method returns silently and does not ask for the
                // permission.
                if (!Settings.canDrawOverlays(activity.getApplicationContext())) {
                    return;
                }
            }

            Log.i("onShowFloatWidget");

            if (initContext != null) {

                if (isFloatWidgetShowed) {
                    return;
                }

                floatContext = activity;
                // The flag is set before the show is posted, so repeated quick calls lead to only
                // one show.
                isFloatWidgetShowed = true;

                floatContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        FloatWindowSmallView.showFloatWindow(activity);
                    }
                });

            }

        } catch (Exception e) {
            android.util.Log.w("UnionSDK.java", "Floatwidget Load Fail\n" + e.getMessage());
        }
    }

    /**
     * 关闭悬浮窗
     */

    public void onCloseFloatWidget() {

        XQSDKHelper.ON_CLOSE_FLOAT_WIDGET = true;

        // Cleared even when the widget is disabled, so a later show is not blocked by a stale
        // flag.
        isFloatWidgetShowed = false;
        try {
            if (isFloatWidgetAble) {
                FloatWindowSmallView.onDestroy();
            }
        } catch (Exception e) {
            android.util.Log.w("UnionSDK.java", "Floatwidget Close Fail\n" + e.getMessage());
        }
    }

    public void setFloatWidgetAble(boolean isFloatWidgetAble) {

        this.isFloatWidgetAble = isFloatWidgetAble;
    }

    public boolean isOnlyTest = false;// 是否为渠道测试

    private boolean isCombine(Context context) {

        String dv = UserManager.getInstance().getDV(context);
        String debugLogin = SdkInfo.getInstance().debugLogin(context);

        // A non-empty debug login setting overrides the stored dv. "soldevan" selects the own login
        // UI (false), and any other value selects the channel flow (true). Without an override,
        // only a dv of exactly "1" selects the channel flow; a null dv does not.
        if (debugLogin.length() > 0) {

            // In override mode, this toast appears on every isCombine call, including each login,
            // quit and widget check.
            Toast.makeText(context, "当前为的dv值为内部测试模式！", Toast.LENGTH_LONG).show();
            Log.business("当前内测的dv值：" + dv);

            return !(debugLogin.equals("soldevan"));
        } else {
            Log.business("当前dv值：" + dv);
            return dv != null && dv.equals("1");
        }
    }

    /**
     * 启动游戏信息
     */
    private void updateStartGame(Activity activity) {

        // Collects the same device fields as initRoleInfo and updateRoleInfo and sends them as the
        // game-start event. The outcome is only logged, and nothing is retried here.
        String appid = SdkInfo.getInstance().getAppKey();
        String network = IntenetUtil.getNetworkType(activity);

        HashMap<String, Object> device_map = new HashMap<String, Object>();

        device_map.put("channel", SDKManager.getInstance().getChannelId());
        device_map.put("deviceid", SDKManager.getInstance().getDeviceId());
        device_map.put("screen_size", ScreenUtils.getScreen(activity));
        device_map.put("device_name", SDKManager.getInstance().getDeviceName());
        device_map.put("os_version", SDKManager.getInstance()
                .getAndroidVersion());
        device_map.put("ad_id", SDKManager.getInstance().getADID());
        device_map.put("and_id", SDKManager.getInstance().getAndroidID());
        device_map.put("network", network);
        device_map.put("sdk_version", SDKManager.getInstance().getMySDKVersion());
        device_map.put("imsi", SDKManager.getInstance().getIMEI());

        Log.sdk("updateStartGame上报游戏启动事件--START：" + device_map.toString());

        UploadData.uploadStartGame(appid, device_map, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {

                Log.sdk("updateStartGame上报游戏启动事件--START--成功");
                Log.d("updateStartGame Success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable throwable) {

                Log.d("updateStartGame Failuer");
                Log.sdk("updateStartGame上报游戏启动事件--START--失败：" + throwable.toString());
            }
        });
    }

    /**
     * 角色信息 user_map,
     * 游戏调用分为initRoleInfo与updateRoleInfo，由游戏调用和统计，
     * 游戏在角色创建后调用initRoleInfo，
     * 游戏在角色后续数据改变后调用updateRoleInfo
     */
    public void initRoleInfo(HashMap<String, Object> user_map) {

        // The delegate is notified first, then the SDK sends its own report. The network type and
        // screen size are read from initContext, so this is meant to be called after init.
        XQSDKHelper.INIT_ROLE_INFO = true;

        delegate.initRoleInfo(user_map);
        String appid = SdkInfo.getInstance().getAppKey();
        String network = IntenetUtil.getNetworkType(initContext);

        HashMap<String, Object> device_map = new HashMap<String, Object>();

        device_map.put("channel", SDKManager.getInstance().getChannelId());
        device_map.put("deviceid", SDKManager.getInstance().getDeviceId());
        device_map.put("screen_size", ScreenUtils.getScreen(initContext));
        device_map.put("device_name", SDKManager.getInstance().getDeviceName());
        device_map.put("os_version", SDKManager.getInstance()
                .getAndroidVersion());
        device_map.put("ad_id", SDKManager.getInstance().getADID());
        device_map.put("and_id", SDKManager.getInstance().getAndroidID());
        device_map.put("network", network);
        device_map.put("sdk_version", SDKManager.getInstance().getMySDKVersion());
        device_map.put("imsi", SDKManager.getInstance().getIMEI());

        Log.sdk("initRoleInfo上报事件--GAME:" + device_map.toString());

        UploadData.uploadLoginInfo(appid, device_map, user_map, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {

                Log.d("initRoleInfo Success");
                Log.sdk("initRoleInfo上报事件GAME--成功");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable throwable) {

                Log.d("initRoleInfo Failuer");
                Log.sdk("initRoleInfo上报事件GAME--失败：" + throwable.toString());
            }
        });
    }

    /**
     * 更新角色信息
     */
    public void updateRoleInfo(HashMap<String, Object> user_map) {

        // Mirrors initRoleInfo but sends to the role-update endpoint. The delegate method name is
        // used as it stands.
        XQSDKHelper.UPDATE_ROLE_INFO = true;

        delegate.updataRoleInfo(user_map);
        String appid = SdkInfo.getInstance().getAppKey();
        String network = IntenetUtil.getNetworkType(initContext);

        HashMap<String, Object> device_map = new HashMap<String, Object>();

        device_map.put("channel", SDKManager.getInstance().getChannelId());
        device_map.put("deviceid", SDKManager.getInstance().getDeviceId());
        device_map.put("screen_size", ScreenUtils.getScreen(initContext));
        device_map.put("device_name", SDKManager.getInstance().getDeviceName());
        device_map.put("os_version", SDKManager.getInstance()
                .getAndroidVersion());
        device_map.put("ad_id", SDKManager.getInstance().getADID());
        device_map.put("and_id", SDKManager.getInstance().getAndroidID());
        device_map.put("network", network);
        device_map.put("sdk_version", SDKManager.getInstance().getMySDKVersion());
        device_map.put("imsi", SDKManager.getInstance().getIMEI());

        Log.sdk("updateRoleInfo上报事件--ROLEUPDATE:" + device_map.toString());

        UploadData.uploadRoleInfo(appid, device_map, user_map, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {

                Log.d("updateRoleInfo Success");
                Log.sdk("updateRoleInfo上报事件--ROLEUPDATE:成功");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable throwable) {

                Log.d("updateRoleInfo Failuer");
                Log.sdk("updateRoleInfo上报事件--ROLEUPDATE:失败");
            }
        });
    }

    /**
     * Links onStop and onResume. onStop sets it and uploads online time when the app leaves the
     * foreground; onResume clears it and restarts the online timer only if it was set.
     */
    private static boolean isBackground = false;


    /**
     * Private, so getInstance is the only way to get the object.
     */
    private UnionSDK() {

    }

    @Override
    public void onPause(Activity activity) {

        Log.sdk("UnionSDK onPause");

        XQSDKHelper.ON_PAUSE = true;

        // The delegate always receives lifecycle events, even before init. Only the widget
        // handling waits for initContext.
        delegate.onPause(activity);

        if (initContext == null) {
            return;
        }
        // Runs whether or not the widget is enabled, unlike onStop, which checks
        // isFloatWidgetAble.
        FloatWindowSmallView.onPause();
        FloatWindowSmallView.onClosePopupWindow();

    }

    @Override
    public void onResume(Activity activity) {

        Log.sdk("UnionSDK onResume");

        XQSDKHelper.ON_RESUME = true;

        delegate.onResume(activity);

        if (initContext == null) {
            return;
        }
        FloatWindowSmallView.onResume();

        // Both conditions are needed: resuming inside the app without an earlier background stop
        // does not restart the timer.
        if (isBackground && MyCommon.isAppOnForeground(activity)) {

            Log.i("寻趣 , 应用回到 前台");

            isBackground = false;
            /******************************* 开始在线计时 **************************/

            UploadData.initStartTime();
        }
    }

    @Override
    public void onStop(Activity activity) {

        Log.sdk("UnionSDK onStop");

        XQSDKHelper.ON_STOP = true;
        delegate.onStop(activity);

        if (initContext == null) {
            return;
        }

        if (isFloatWidgetAble) {
            FloatWindowSmallView.onPause();
            FloatWindowSmallView.onClosePopupWindow();
        }

        // Only a real move to the background counts. Stopping one activity while another of the
        // app is in front does not upload online time.
        if (!MyCommon.isAppOnForeground(activity)) {

            Log.i("寻趣 , 应用进入 后台");

            isBackground = true;
            /******************************* 关闭在线计时 **************************/

            UploadData.uploadOnlineTime();
        }
    }

    @Override
    public void onDestroy(Activity activity) {

        Log.sdk("UnionSDK onDestroy");

        XQSDKHelper.ON_DESTROY = true;
        delegate.onDestroy(activity);

        if (initContext == null) {
            return;
        }

        // Widget teardown on destroy happens only when the widget is enabled and init has
        // completed.
        if (isFloatWidgetAble) {
            FloatWindowSmallView.onDestroy();
            FloatWindowSmallView.onClosePopupWindow();
        }

    }

    /**
     * Only records the call and forwards it to the delegate.
     */
    public void onStart(final Activity activity) {

        XQSDKHelper.ON_START = true;
        delegate.onStart(activity);
    }

    /**
     * Only records the call and forwards it to the delegate.
     */
    public void onRestart(final Activity activity) {

        XQSDKHelper.ON_RESTART = true;
        delegate.onRestart(activity);
    }

    /**
     * Filled by init from the game's saved state; public so other code can read it.
     */
    public Bundle savedInstanceState = null;

    /**
     * Holds the same value that isCombine and init compare dv against as a literal.
     */
    public static final String IS_COMBINE = "1";

    /**
     * Only the first category returned by the iterator is checked. A name containing "LAUNCHER"
     * marks a launcher-activity create; any other name marks a main-activity create. No categories
     * sets neither flag.
     */
    public void onCreate(final Activity activity) {

        XQSDKHelper.ON_CREATE = true;

        Set<String> set = activity.getIntent().getCategories();
        if (set != null) {

            Iterator<String> iter = set.iterator();

            String category;

            if (iter.hasNext()) {

                category = iter.next();

                if (category.contains("LAUNCHER")) {
                    XQSDKHelper.IS_LAUNCHER_INVOKE_CREATE = true;
                } else {
                    XQSDKHelper.IS_MAIN_INVOKE_ON_CREATE = true;
                }
            }
        }

        delegate.onCreate(activity);
    }

    /**
     * Unlike onCreate, there is no flag for the non-launcher case; only the first category is
     * checked.
     */
    public void handleIntent(final Intent handleIntent) {

        XQSDKHelper.ON_HANDLE_INTENT = true;

        Set<String> set = handleIntent.getCategories();
        if (set != null) {

            Iterator<String> iter = set.iterator();

            String category;

            if (iter.hasNext()) {

                category = iter.next();

                if (category.contains("LAUNCHER")) {
                    XQSDKHelper.IS_LAUNCHER_INVOKE_ON_HANDLEINTENT = true;
                }
            }
        }

        delegate.handleIntent(handleIntent);
    }

    public void onNewIntent(final Intent intent) {

        XQSDKHelper.ON_NEW_INTENT = true;

        // Checks only the first category from the iterator, as handleIntent does, then always
        // forwards the intent to the delegate.
        if (intent.getCategories() != null) {

            Iterator<String> iter = intent.getCategories().iterator();

            String category;

            if (iter.hasNext()) {

                category = iter.next();

                if (category.contains("LAUNCHER")) {
                    XQSDKHelper.IS_LAUNCHER_INVOKE_ON_NEWINTENT = true;
                }
            }
        }


        delegate.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        XQSDKHelper.ON_ACTIVITY_RESULT = true;

        delegate.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Permission results go to XQSDKHelper, the helper whose checkPhonePermission gates init, not
     * to the delegate.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        XQSDKHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {

        delegate.onConfigurationChanged(newConfig);
    }

    /**
     * Protected, so only code in this package or a subclass can forward saved state.
     */
    protected void onSaveInstanceState(Bundle outState) {

        delegate.onSaveInstanceState(outState);
    }

    public void onWindowFocusChanged(boolean hasFocus) {

        delegate.onWindowFocusChanged(hasFocus);
    }

    /**
     * 元数据转换成JSONObject
     *
     * @return JSONObject
     */
    public JSONObject jsonData(String msg) {

        // "msg" is always present: a null or empty msg leaves it as "". A JSONException from put
        // is swallowed, and the object is returned as built so far.
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("msg", "");

            if (!TextUtils.isEmpty(msg)) {

                jsonData.put("msg", msg);
            }

        } catch (Exception e) {
        }

        return jsonData;
    }

    /**
     * Public and replaceable. Every channel-specific call in this class goes through this object.
     */
    public SDKApiDelegate delegate = new ChannelSDKApiImpl();

    public void showLoading(Activity activity,String msg){

        // Not cancelable by the user. The field holds only the most recent dialog, which is the
        // one dismissLoading closes.
        progressDialog = new ProgressDialog(activity, 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissLoading(){

        // Posts with zero delay to `handler`, which sends message 1 to itself. Dismissal therefore
        // runs on the handler's looper thread, so init callbacks that arrive on other threads can
        // call this.
        handler.postDelayed(runnable,0);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // Only message 1 is handled; the thread name is logged to show where the dismissal
            // ran.
            if(msg.what == 1){

                Log.d("handler当前线程："+ Thread.currentThread().getName());

                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Turns the posted runnable into message 1 for handleMessage.
            handler.sendEmptyMessage(1);
        }
    };

}
