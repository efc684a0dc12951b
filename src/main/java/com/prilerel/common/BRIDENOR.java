/*
 * Static entry points the game calls for init, login, payment, role upload, exit and account
 * switch, plus lifecycle hooks that show or hide the floating view. State lives in static fields:
 * initInterface stores the Context that switchAccount and the toast case use, and login stores the
 * Activity that showWelcome draws on. Login and payment both overwrite apiListenerInfo. Results
 * come back through handler on the main looper, so listener callbacks run on the UI thread.
 */
package com.prilerel.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prilerel.activity.KLLoginActivity;
import com.prilerel.activity.KLPaymentActivity;
import com.prilerel.analytics.StatisticsManager;
import com.prilerel.init.AppConfig;
import com.prilerel.model.PaymentInfo;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.network.netcore.ApiClient;
import com.prilerel.network.netcore.InitManager;
import com.prilerel.network.netcore.LogoutRequester;
import com.prilerel.utils.AccountFile;
import com.prilerel.utils.AccountStore;
import com.prilerel.utils.DeviceInfo;
import com.prilerel.view.FloatView;
import com.prilerel.view.TopLoadingView;

/**
 * 渠道SDK入口：初始化、登录、支付、角色上报、退出、切换账号与生命周期。
 * 登录结果 (what 1) 和支付订单号 (what 2) 经 handler 交给 apiListenerInfo。
 */
public class BRIDENOR {

    /**
     * Login and payment share this field and each call replaces it, so the listener passed last
     * receives both what 1 and what 2.
     */
    public static ApiListenerInfo apiListenerInfo;
    public static UserApiListenerInfo userlistenerinfo;
    /** 支付参数，支付页读取 */
    public static PaymentInfo paymentInfo;

    /**
     * Set by initInterface and used by switchAccount and the what 20 toast, so initInterface must
     * run first.
     */
    static Context mContext;
    /**
     * Set by login and used by showWelcome for the banner and the floating view.
     */
    static Activity mActivity;
    static ExitListener mExitListener;
    /**
     * Each exit call builds a new dialog and overwrites this field, and the button handlers
     * dismiss whichever dialog is stored here.
     */
    static Dialog exitDialog;
    /**
     * showWelcome creates this on first use and then reuses it. onDestroy hides and clears it, so
     * the next showWelcome makes a new one.
     */
    static FloatView floatView;

    /**
     * sdk初始化
     *
     * @param context 当前Activity
     * @param appId   游戏id
     * @param appKey  key
     */
    public static void initInterface(Context context, int appId, String appKey, InitListener listener) {
        // AppConfig is filled before InitManager starts, so its requests can read appId, appKey
        // and appVersion.
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        AppConfig.appVersion = new DeviceInfo(context).getPkVersion();
        mContext = context;
        StatisticsManager.getInstance().init(context);
        new InitManager(context, listener).start();
    }

    /**
     * 登录：打开登录页，结果经 handler (what 1) 回调
     */
    public static void login(Activity activity, int appId, String appKey, ApiListenerInfo apiListenerInfo) {
        // appId and appKey are written again here, replacing the values set by initInterface.
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        BRIDENOR.apiListenerInfo = apiListenerInfo;
        mActivity = activity;
        Intent intent = new Intent(activity, KLLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 支付：保存支付参数并打开支付页，支付页关闭时订单号经 handler (what 2) 回调
     */
    public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo apiListenerInfo) {
        // paymentInfo must be stored before KLPaymentActivity starts, because its onCreate reads
        // it at once.
        paymentInfo = info;
        BRIDENOR.apiListenerInfo = apiListenerInfo;
        Log.i("kl", "payment " + info.getBillno() + " " + info.getAmount());
        activity.startActivity(new Intent(activity, KLPaymentActivity.class));
    }

    /**
     * 角色信息上报
     */
    public static void setExtData(Context context, String scene, String roleId, String roleName, String roleLevel, String serverId, String serverName, String coinBalance, String vipLevel, String partyName,
                                  String partyCreateTime, String levelUpTime) {
        Log.i("kl", "额外信息场景" + scene + "角色id" + roleId + "角色名" + roleName + "角色等级" + roleLevel + "服务器id" + serverId + "服务器名" + serverName);
        // The upload result is only logged, and neither success nor failure reaches the caller.
        // AppConfig.userId is whatever the last login stored.
        ApiClient.getInstance().uploadRoleInfo(context, AppConfig.appId, AppConfig.appKey, AppConfig.appVersion, AppConfig.userId,
                serverId, serverName, roleId, roleName, roleLevel, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        Log.i("kl", "角色信息上报完成");
                    }

                    @Override
                    public void onError(int errorCode) {
                        Log.e("kl", "角色信息上报失败 " + errorCode);
                    }
                });
    }

    /**
     * 退出对话框：退出 -> ExitSuccess，取消 -> fail
     */
    public static void exit(final Activity activity, final ExitListener listener) {
        Log.i("kl", "---exit--");
        // The listener lives in a static field, so a second exit call also changes which listener
        // the first dialog's buttons call.
        mExitListener = listener;
        exitDialog = new Dialog(activity, AppConfig.getResourceId(activity, "kl_MyDialog", "style"));
        exitDialog.setContentView(AppConfig.getResourceId(activity, "kl_dialog_exit", "layout"));
        exitDialog.findViewById(AppConfig.getResourceId(activity, "dialog_exit", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                mExitListener.ExitSuccess("退出");
            }
        });
        exitDialog.findViewById(AppConfig.getResourceId(activity, "dialog_cancel", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                mExitListener.fail("fail");
            }
        });
        exitDialog.show();
    }

    /**
     * 切换账号：注销 (Api/Member/Loginout)，成功后回调 userlistenerinfo.onLogout
     */
    public static void switchAccount() {
        Log.i("kl", "触发切换账号");
        // loggedIn turns false before the request, so onResume stops reshowing the floating view
        // whatever the logout reply is.
        AppConfig.loggedIn = false;
        if (floatView != null) {
            floatView.hide();
        }
        // LogoutRequester gets handler, whose what 11 case is the one that calls
        // userlistenerinfo.onLogout.
        LogoutRequester.sendLogoutRequest(mContext, handler);
    }

    /**
     * 切换帐号地方，注销监听
     */
    public static void setUserListener(UserApiListenerInfo userlistenerinfo) {
        BRIDENOR.userlistenerinfo = userlistenerinfo;
    }

    /**
     * 保存账号列表到SD卡
     */
    public static void saveUserToSd(Context context) {
        AccountStore accountStore = new AccountStore(context);
        // When the store has no accounts, AccountFile is not called at all.
        if (accountStore.hasAccounts()) {
            new AccountFile().saveAccounts(accountStore.getList());
        }
    }

    /**
     * 登录成功：欢迎条和悬浮窗显示在游戏页上
     */
    public static void showWelcome() {
        // Needs mActivity from login; the banner adds AppConfig.account to the greeting.
        new TopLoadingView(mActivity, "欢迎回来，" + AppConfig.account).show();
        if (floatView == null) {
            floatView = new FloatView(mActivity);
        }
        floatView.show();
    }

    public static void onCreate(Activity activity) {
        Log.i("kl", "onCreate");
    }

    public static void onStop(Activity activity) {
        Log.i("kl", "onstop");
    }

    public static void onDestroy(Activity activity) {
        Log.i("kl", "onDestroy");
        if (floatView != null) {
            floatView.hide();
            floatView = null;
        }
    }

    public static void onResume(Activity activity) {
        Log.i("kl", "onResume");
        StatisticsManager.getInstance().onResume(activity);
        // The view is shown again only while logged in, so after switchAccount it stays hidden
        // until showWelcome runs again.
        if (floatView != null && AppConfig.loggedIn) {
            floatView.show();
        }
    }

    public static void onPause(Activity activity) {
        Log.i("kl", "onPause");
        StatisticsManager.getInstance().onPause(activity);
        // The view is hidden on every pause, and onResume decides whether it comes back.
        if (floatView != null) {
            floatView.hide();
        }
    }

    public static void onRestart(Activity activity) {
        Log.i("kl", "onRestart");
    }

    public static void onNewIntent(Intent intent) {
        Log.i("kl", "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("kl", "onActivityResult");
    }

    /**
     * what 1 登录结果 (LoginMessageinfo)，what 2 支付订单号，what 11 注销成功，what 20 提示文字
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Null listeners are skipped, so a message that arrives before its listener is
            // registered is dropped.
            switch (msg.what) {
                case 1:
                case 2:
                    if (apiListenerInfo != null) {
                        apiListenerInfo.onSuccess(msg.obj);
                    }
                    break;
                case 11:
                    if (userlistenerinfo != null) {
                        userlistenerinfo.onLogout(msg.obj);
                    }
                    break;
                case 20:
                    // Uses mContext from initInterface, and msg.obj must be a String or the cast
                    // throws.
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
