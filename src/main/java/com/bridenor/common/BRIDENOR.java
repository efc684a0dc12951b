/*
 * Static facade that a game calls for init, login, payment, role data, lifecycle events and exit.
 * Most methods store the app id, key or listeners in static fields and then delegate to the Fgysdk
 * instance for the given context. The listeners kept in apiListenerInfo and mExitListener are
 * later read by the shared handler, which forwards login and payment results and exit completion.
 * setExtData also reports role data to the server through LoginManager before passing it to
 * Fgysdk. initInterface, login, payment and reportRoleInfo catch exceptions, so callers get no
 * error signal from them.
 */
package com.bridenor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syrorix.sdk.Fgysdk;
import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.ApiRequestTask;
import com.bridenor.model.PaymentInfo;
import com.bridenor.sdk.ExitHelper;
import com.bridenor.sdk.LoginManager;
import com.bridenor.utils.AccountFile;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.DeviceUtil;
import com.bridenor.utils.DialogUtils;
import com.bridenor.view.Exitdialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class BRIDENOR {

    private static ApiRequestTask roleInfoTask;

    public static boolean isShow = true;
    public static boolean iswelcom = true;
    public static Timer timer;

    /**
     * Holds the listener from the latest login or payment call. The handler delivers what 1 and 2
     * messages here, so each new call replaces the earlier receiver.
     */
    public static ApiListenerInfo apiListenerInfo;
    /**
     * Set by setUserListener. switchAccount does nothing while this is null.
     */
    public static UserApiListenerInfo userlistenerinfo;

    /**
     * sdk初始化
     *
     * @param activity 当前Activity
     * @param appId    游戏id
     * @param appKey   key
     */
    public static void initInterface(Context activity, int appId, String appKey, final InitListener listener) {
        try {
            // The id and key go into shared SdkConfig first, so later server calls such as
            // reportRoleInfo read them.
            SdkConfig.appId = appId;
            SdkConfig.appKey = appKey;
            DeviceUtil.getAgent(activity);
            Fgysdk.getInstatnce(activity).FgInit(activity, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录
     *
     * @param appId           游戏id
     * @param appKey          key
     * @param apiListenerInfo 登录回调接口
     */
    public static void login(Activity activity, int appId, String appKey, ApiListenerInfo apiListenerInfo) {
        try {
            SdkConfig.appId = appId;
            SdkConfig.appKey = appKey;
            BRIDENOR.apiListenerInfo = apiListenerInfo;
            // Any exception here is dropped without even a stack trace, so a throw produces no
            // callback from this layer.
            Fgysdk.getInstatnce(activity).FgLogin(activity, apiListenerInfo);
        } catch (Exception ex) {
        }

    }

    /**
     * 支付
     *
     * @param mActivity       当前act
     * @param info            支付所需参数
     * @param apiListenerInfo 支付回调接口
     */
    public static void payment(Activity mActivity, PaymentInfo info, ApiListenerInfo apiListenerInfo) {
        try {
            // Payment overwrites the shared id and key with the values carried by the PaymentInfo.
            SdkConfig.appId = info.getAppid();
            SdkConfig.appKey = info.getAppKey();
            // The agent is cleared first, so the check below refills it from DeviceUtil instead of
            // keeping one set by the caller.
            info.setAgent("");
            if ("".equals(info.getAgent())) {
                info.setAgent(DeviceUtil.getAgent(mActivity));
            }
            BRIDENOR.apiListenerInfo = apiListenerInfo;
            Fgysdk.getInstatnce(mActivity).FgPay(mActivity, info, apiListenerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onCreate(Activity mActivity) {
        Log.i("kl", "onCreate");
        Fgysdk.getInstatnce(mActivity).onCreate(mActivity);
    }


    public static void onStop(Activity mActivity) {
        Log.i("kl", "onstop");

        Fgysdk.getInstatnce(mActivity).onstop(mActivity);
    }

    public static void onDestroy(Activity mActivity) {
        Log.i("kl", "onDestroy");

        Fgysdk.getInstatnce(mActivity).onDestroy(mActivity);
    }

    public static void onResume(Activity mActivity) {
        Log.i("kl", "onResume");

        Fgysdk.getInstatnce(mActivity).onResume(mActivity);
    }

    public static void onPause(Activity mActivity) {
        Log.i("kl", "onPause");

        Fgysdk.getInstatnce(mActivity).onPause(mActivity);
    }

    public static void onRestart(Activity mActivity) {
        Log.i("kl", "onRestart");

        Fgysdk.getInstatnce(mActivity).onRestart(mActivity);
    }

    public static void onNewIntent(Intent intent) {
        Log.i("kl", "onNewIntent");

        Fgysdk.onNewIntent(intent);
    }

    public static void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        Log.i("kl", "onActivityResult");

        Fgysdk.getInstatnce(mActivity).onActivityResult(mActivity, requestCode, resultCode, data);

    }


    /**
     * 切换帐号地方，注销监听
     *
     * @param userlistenerinfo
     */
    public static void setUserListener(UserApiListenerInfo userlistenerinfo) {
        BRIDENOR.userlistenerinfo = userlistenerinfo;
        // The Fgysdk-side listener type is adapted by forwarding onLogout to the listener captured
        // from this parameter.
        Fgysdk.setUerinfo(new com.prilerel.common.UserApiListenerInfo() {

            @Override
            public void onLogout(Object logoutObject) {
                userlistenerinfo.onLogout(logoutObject);
            }

        });
    }

    /**
     * 保存账号列表
     *
     * @param context
     */
    public static void saveUserToSd(Context context) {
        AccountStore accountStore = new AccountStore(context);
        AccountFile accountFile = new AccountFile();
        // Each account becomes "account:password:uid#", so two entries give "a1:p1:10#a2:p2:11#".
        // A key absent from a map shows up as "null" through string concatenation. A null list
        // writes nothing.
        List<HashMap<String, Object>> accounts = accountStore.getAccounts();
        if (accounts != null) {
            String accountList = "";
            for (int n = 0; n < accounts.size(); n++) {
                accountList += "" + accounts.get(n).get("account") + ":"
                        + accounts.get(n).get("password") + ":"
                        + accounts.get(n).get("uid") + "#";
            }
            accountFile.saveAccounts("", "", "", accountList);
        }
    }

    /**
     * 设置额外信息
     */
    public static void setExtData(Context context, String scene, String roleId, String roleName, String roleLevel, String serverId, String serverName, String coinBalance, String vipLevel, String partyName,
                                  String partyCreateTime, String levelUpTime) {
        // Role data goes to the server first and then to Fgysdk. The server report's outcome is
        // not waited for or checked.
        reportRoleInfo(context, scene, roleId, roleName, roleLevel, serverId, serverName, coinBalance, vipLevel, partyName, partyCreateTime, levelUpTime);
        Fgysdk.getInstatnce(context).setExtData(context, scene, roleId, roleName, roleLevel, serverId, serverName, coinBalance, vipLevel, partyName, partyCreateTime, levelUpTime);

        Log.i("kl", "额外信息场景" + scene + "角色id" + roleId + "角色名" + roleName + "角色等级" + roleLevel + "服务器id" + serverId + "服务器名"
                + serverName + "游戏币余额" + coinBalance + "帮派partyName创建时间" + partyCreateTime + "升级时间" + levelUpTime);
    }

    public static void applicationInit(Context context) {
        Log.i("kl", "applicationInit");
    }

    /**
     * Read by the handler's default branch when ExitHelper posts its exit message. exit and Myexit
     * both overwrite it.
     */
    static ExitListener mExitListener;

    public static void exit(final Activity activity, ExitListener mExitListener) {
        Log.i("kl", "---exit--");
        BRIDENOR.mExitListener = mExitListener;
        Fgysdk.getInstatnce(activity).exit(activity, mExitListener);
    }

    public static void Myexit(final Activity activity, ExitListener mExitListener) {
        Log.i("kl", "---exit--");
        BRIDENOR.mExitListener = mExitListener;
        // Shows the SDK's own exit dialog, with button ids resolved by resource name at click
        // time. Exit passes the shared handler to ExitHelper, so completion comes back through
        // handleMessage's default case. Cancel reports fail("fail").
        exitdialog = new Exitdialog(activity, SdkConfig.getResourceId(activity, "kl_MyDialog", "style"), new Exitdialog.Exitdialoglistener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == SdkConfig.getResourceId(activity, "dialog_exit", "id")) {
                    ExitHelper.exitApp(activity, handler);
                    exitdialog.dismiss();
                } else if (v.getId() == SdkConfig.getResourceId(activity, "dialog_cancel", "id")) {  //取消
                    mExitListener.fail("fail");
                    exitdialog.dismiss();
                }
            }
        });
        exitdialog.show();
    }

    private static void reportRoleInfo(Context context, String scene, String roleId, String roleName, String roleLevel,
                                    String serverId, String serverName, String coinBalance, String vipLevel, String partyName, String partyCreateTime, String levelUpTime) {
        try {
            String agent = DeviceUtil.getAgent(context);
            // The returned task is kept in roleInfoTask. Both callbacks are empty and exceptions
            // are dropped, so reporting never interrupts setExtData.
            roleInfoTask = LoginManager.getInstance().reportRoleInfo(context, SdkConfig.appId, SdkConfig.appKey, agent, SdkConfig.channel,
                    serverId, serverName, roleId, roleName, roleLevel, new ApiRequestListener() {

                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onError(int code) {

                        }
                    });
        } catch (Exception e) {
        }
    }

    public static void switchAccount() {
        Log.i("kl", "触发切换账号");
        // Switching is triggered only after a user listener has been registered.
        if (userlistenerinfo != null) {
            Fgysdk.switchAccount();
        }
    }

    public static void displayFromDrawable(int newsImage, ImageView imageView) {
        DialogUtils.getInstance().display(newsImage, imageView);
    }

    public static String getAgent(Context mActivity) {
        return DeviceUtil.getAgent(mActivity);
    }

    static Exitdialog exitdialog;

    /**
     * Any message whose what is not 1 or 2 counts as exit completion and reports success to
     * mExitListener.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 登录结果
                case 2: // 支付结果
                    if (apiListenerInfo != null) {
                        apiListenerInfo.onSuccess(msg.obj);
                    }
                    break;
                default: // ExitHelper的退出消息
                    mExitListener.ExitSuccess("退出");
            }
        }
    };
}
