/*
 * Connects the game to two services and routes their answers through one static Handler. Init
 * starts the BRIDENOR and LoginManager inits together. Login goes from the BRIDENOR login to code
 * 5 and submitLogin, whose listener reports on the bridenor handler and starts the update check
 * (32, then 33, then contrastUpdate). Pay goes from the LoginManager order to code 22 and
 * thirdPay, and a successful BRIDENOR payment posts the bill number. getInstatnce must come first,
 * since it sets the mContext the static steps use.
 */
package com.syrorix.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prilerel.common.BRIDENOR;
import com.prilerel.common.UserApiListenerInfo;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.ParamUtil;
import com.bridenor.api.SdkConfig;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.InitListener;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.model.InitResult;
import com.bridenor.model.PaymentInfo;
import com.bridenor.sdk.LoginManager;
import com.bridenor.utils.DeviceUtil;
import com.bridenor.utils.EncodeUtil;
import com.bridenor.view.UpdataDialog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Bridges the game's calls to two back ends: BRIDENOR for account and payment, and LoginManager for
 * the init, login, pay order and update requests. Results come back through handler.
 */
public class Fgysdk {
    /**
     * SdkHandler's message codes for the update check (32) and its answer (33).
     */
    static final int UPDATE = 32;
    static final int UPDATE_SUCCESS = 33;
    /**
     * The game's init callback, saved by InitRequestListener only when an init response arrives.
     * notifyInitSuccess and contrastUpdate call it without a null check, so it must be set first.
     */
    static InitListener mInitlistener;
    @SuppressLint("StaticFieldLeak")
    static Context mContext;
    /**
     * Built on the first optional-update prompt and reused afterwards, so its text and link stay
     * those of the first prompt.
     */
    @SuppressLint("StaticFieldLeak")
    static UpdataDialog updateDialog;
    /**
     * Rebuilt on every forced update. The click listener reads this field, so it always dismisses
     * the newest dialog.
     */
    @SuppressLint("StaticFieldLeak")
    static UpdataDialog forceUpdateDialog;
    @SuppressLint("StaticFieldLeak")
    private static Fgysdk instance;
    private static ApiListenerInfo paylistener;
    //ddt
    static final int ddtAppid = 7;
    static final String ddtAppkey = "YOUR_APP_KEY";
    /**
     * Filled once by getInstatnce from DeviceUtil. It stays empty if that lookup throws, and then
     * updateVersion looks the agent up again.
     */
    private static String agent = "";
    /**
     * Set by a BRIDENOR login; PayRequestListener uses it as the payer uid.
     */
    static String ddtUid = "";

    /**
     * 获得实类
     */
    public static Fgysdk getInstatnce(final Context context) {
        // Only the first call creates the instance and stores its context and agent. Later calls
        // return the same object and ignore their context.
        if (instance == null) {
            instance = new Fgysdk();
            mContext = context;
            try {
                agent = DeviceUtil.getAgent(context);
            } catch (Exception e) {
                Log.e("bridenor", "getInstatnce: getAgent失败,e=" + e.getMessage() + " | " + e.getCause());
            }
        }
        return instance;
    }

    //生命周期方法
    public void onCreate(Activity activity) {
        // Each lifecycle method forwards to the BRIDENOR call of the same name (onstop to onStop),
        // so the game must call them from the matching Activity callbacks.
        BRIDENOR.onCreate(activity);
    }

    public void onstop(Activity activity) {
        BRIDENOR.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        BRIDENOR.onDestroy(activity);
    }


    public void onResume(Activity activity) {
        BRIDENOR.onResume(activity);
    }

    public void onPause(Activity activity) {
        BRIDENOR.onPause(activity);
    }

    public void onRestart(Activity activity) {
        BRIDENOR.onRestart(activity);
    }

    public static void onNewIntent(Intent intent) {
        BRIDENOR.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BRIDENOR.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void sendData(int what, Object obj, Handler handler) {
        // obtainMessage binds the message to the given handler, so sendToTarget queues it there
        // and the work runs on that handler's Looper rather than on the caller's thread.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Created when Fgysdk is first loaded, with the no-argument Handler constructor, so it binds
     * to that thread's Looper. Fgysdk must therefore first be touched on a thread that has a
     * Looper, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    static Handler handler = new SdkHandler();

    public void FgInit(final Context context, final InitListener callback) {
        // The BRIDENOR init only logs its result. The caller's callback is driven by the LoginManager
        // init, which arrives as code 21.
        BRIDENOR.initInterface(context, ddtAppid, ddtAppkey, new InitSuccessListener(this));
        LoginManager.getInstance().init(context, SdkConfig.appId, SdkConfig.appKey, agent, new InitRequestListener(this, callback));
    }

    /**
     * Starts the BRIDENOR login. The outcome arrives later on the bridenor handler as code 1,
     * after submitLogin has passed it through LoginManager.
     */
    public void FgLogin(final Activity activity, ApiListenerInfo callback) {
        doLogin(activity);
    }

    /**
     * The server creates the order first; PayRequestListener then starts the BRIDENOR payment with
     * the returned order id and amount.
     */
    public void FgPay(Activity activity, PaymentInfo info, final ApiListenerInfo listener) {
        paylistener = listener;//fg 支付回调
        // The order request carries the game's bill number, amount, extra info, server, test flag
        // and role fields, with the LoginManager app id and key. PayRequestListener keeps info to
        // fill the later payment.
        LoginManager.getInstance().pay(activity, SdkConfig.appId, SdkConfig.appKey, agent, ""
                , info.getBillno(), info.getAmount(),
                info.getExtrainfo(), info.getServerid(), info.getIstest(),
                info.getRolename(), info.getRolelevel(), info.getRoleid(), new PayRequestListener(this, info));
    }

    /**
     * Handles both init results (InitResult, code 21) and pay orders (RhPymentInfo, code 22). Any
     * exception here is discarded, and a failed init result calls no listener.
     */
    static void handleResult(Object response) {
        try {
            if (response != null) {
                if (response instanceof InitResult) {
                    InitResult result = (InitResult) response;
                    if (result.isResult()) {
                        // The session id is copied into both sessid and sessionId.
                        // LoginRequestListener later sends sessid with the login message.
                        SdkConfig.sessid = result.getSessid();
                        SdkConfig.sessionId = result.getSessid();
                        SdkConfig.initType = result.getInitType();
                        SdkConfig.contactInfo.put("qq", String.valueOf(result.getQq()));
                        SdkConfig.contactInfo.put("phone", String.valueOf(result.getPhone()));
                        // InitRequestListener stored mInitlistener just before posting code 21, so
                        // it is set by the time this runs.
                        notifyInitSuccess();
                    }
                } else if (response instanceof RhPymentInfo) {
                    thirdPay((RhPymentInfo) response);
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void thirdPay(RhPymentInfo info) {
        com.prilerel.model.PaymentInfo paymentInfo = new com.prilerel.model.PaymentInfo();
        paymentInfo.setAppid(info.getAppid());
        paymentInfo.setAppKey(info.getAppKey());
        paymentInfo.setAgent(info.getAgent());
        // parseInt accepts only a plain integer and drops leading zeros, so "0600" becomes "600".
        // A value like "6.00" throws, handleResult swallows the exception, and no payment starts.
        paymentInfo.setAmount("" + Integer.parseInt(info.getAmount()));
        paymentInfo.setBillno(info.getBillno());
        paymentInfo.setExtrainfo(info.getExtrainfo());
        paymentInfo.setSubject(info.getSubject());
        paymentInfo.setIstest(info.getIstest());
        paymentInfo.setRoleid(info.getRoleid());
        paymentInfo.setRolename(info.getRolename());
        paymentInfo.setRolelevel(info.getRolelevel());
        paymentInfo.setServerid(info.getServerid());
        paymentInfo.setUid(info.getUid());
        // The cast requires mContext, set by the first getInstatnce call, to be an Activity. On
        // success the bill number is posted as code 2 through callBack.
        BRIDENOR.payment((Activity) mContext, paymentInfo, new com.prilerel.common.ApiListenerInfo() {

            @Override
            public void onSuccess(Object billno) {
                Log.e("prilerel", "支付成功");
                callBack(String.valueOf(billno));
            }
        });
    }

    /**
     * 初始化回调
     */
    private static void notifyInitSuccess() {
        mInitlistener.Success("success");
    }

    /**
     * Packs BRIDENOR's ssoid, token, appid and uid into a map and serializes it with ParamUtil. It
     * encodes the UTF-8 bytes with EncodeUtil and sends that string as the LoginManager login
     * payload, and LoginRequestListener handles the answer.
     */
    static void submitLogin(Context context, Fguser fguser) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ssoid", fguser.getSsoid());
        params.put("token", fguser.getToken());
        params.put("appid", fguser.getAppid());
        params.put("uid", fguser.getUid());
        Log.e("uid", fguser.getUid() + "=============");
        String json = new ParamUtil().mapToString(params);
        json = EncodeUtil.encode(json.getBytes());
        LoginManager.getInstance().login(mContext, SdkConfig.appId, SdkConfig.appKey, agent, json, new LoginRequestListener());
    }

    /**
     * Builds the login message for the bridenor handler. Failures pass "fail" with empty strings
     * for every field after msg.
     */
    static void sendLoginMessage(String result, String msg, String uid, String time, String token, String sessid, String lh5) {
        LoginMessageinfo messageinfo = new LoginMessageinfo();
        messageinfo.setMsg(msg);
        messageinfo.setResult(result);
        messageinfo.setTime(time);
        messageinfo.setGametoken(token);
        messageinfo.setUid(uid);
        messageinfo.setSessid(sessid);
        messageinfo.setDologin_h5(lh5);
        // Code 1 on the bridenor handler carries the login result; code 2 in callBack carries a bill
        // number.
        Message message = new Message();
        message.obj = messageinfo;
        message.what = 1;
        com.bridenor.common.BRIDENOR.handler.sendMessage(message);
    }

    /**
     * Called from thirdPay's success handler with the BRIDENOR bill number.
     */
    public static void callBack(String billno) {
        Message message = new Message();
        message.obj = billno;
        message.what = 2;
        com.bridenor.common.BRIDENOR.handler.sendMessage(message);
    }

    public static void Show(Context act, String msg) {
        Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 检查版本更新
     */
    public static void updateVersion() {
        try {
            // DeviceUtil is queried on every call, but its result is used only when agent is
            // empty, for example after getInstatnce failed to read it.
            String freshAgent = DeviceUtil.getAgent(mContext);
            if ("".equals(agent)) {
                updateHttp(freshAgent);
            } else {
                updateHttp(agent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本更新请求
     */
    public static void updateHttp(String ver) {
        // Callers pass the agent string as ver. UpdateRequestListener posts 33 on success, or 20
        // with a message otherwise.
        LoginManager.getInstance().checkUpdate(mContext, SdkConfig.appId, SdkConfig.appKey, ver, new UpdateRequestListener());
    }

    /**
     * 版本更新判断
     */
    public static void contrastUpdate(Boolean isUpdate, String forced, final String url, String updateMessage) {
        // When isUpdate is false nothing happens and the init listener is not told. A forced value
        // of "2" means the update is optional: the dismissable dialog is shown and init reports
        // "success". Any other value shows the forced dialog and reports "update".
        if (isUpdate) {
            if (forced.equals("2")) SelectUpdata(updateMessage, url);// 版本更新
            else CoerceUpdata(updateMessage, url);// 强制版本更新

            // This runs after each successful login, because LoginRequestListener posts code 32.
            // An init listener that already heard "success" from handleResult therefore hears
            // Success again here.
            if (forced.equals("2")) mInitlistener.Success("success");
            else mInitlistener.Success("update");
        }
    }

    public static void Downloadwebview(String url) {
        // ACTION_VIEW hands the link to whichever app handles it, usually a browser, started from
        // mContext.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(intent);
    }

    /**
     * 显示版本更新内容
     */
    public static void SelectUpdata(String content, final String url) {
        // The dialog is built only while the field is null. Later calls reshow the first dialog,
        // whose listener captured the first url and content.
        if (updateDialog == null) updateDialog = new UpdataDialog(mContext, SdkConfig.getResId(mContext, "kl_MyDialog", "style"), content, false,
                new UpdataDialog.UpdataListener() {
                    @Override
                    public void onClick(View view) {
                        // Button ids are looked up by name at click time. The update button opens
                        // the link, and the next button only dismisses.
                        if (view.getId() == SdkConfig.getResId(mContext, "button_updata", "id")) {
                            Downloadwebview(url);
                            updateDialog.dismiss();
                        } else if (view.getId() == SdkConfig.getResId(mContext, "next_button_updata", "id")) {
                            updateDialog.dismiss();
                        }
                    }
                });
        updateDialog.show();
    }

    /**
     * 显示强制版本更新内容
     */
    public static void CoerceUpdata(String content, final String url) {
        // A new dialog is made on every call, with true passed where SelectUpdata passes false.
        forceUpdateDialog = new UpdataDialog(mContext, SdkConfig.getResId(mContext, "kl_MyDialog", "style"), content, true,
                new UpdataDialog.UpdataListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == SdkConfig.getResId(mContext, "button_updata", "id")) {
                            Downloadwebview(url);
                            forceUpdateDialog.dismiss();
                        } else if (view.getId() == SdkConfig.getResId(mContext, "next_button_updata", "id")) {
                            forceUpdateDialog.dismiss();
                        }
                    }
                });
        // setCancelable(false) stops the back key and outside taps from closing it, which leaves
        // the dialog's buttons to close it.
        forceUpdateDialog.setCancelable(false);
        forceUpdateDialog.show();
    }

    /**
     * 需要上传服务器的数据
     */
    public void setExtData(Context context, String extraData1, String extraData2, String extraData3, String extraData4, String extraData5, String extraData6, String extraData7, String extraData8, String extraData9, String extraData10, String extraData11) {
        // Logs all eleven values, then hands them unchanged to BRIDENOR.
        Log.i("kk", "额外信息:" + extraData1 + " , " + extraData2 + " , " + extraData3 + " , " + extraData4 + " , " + extraData5 + " , " + extraData6 + " , " + extraData7 + " , " + extraData8 + " , " + extraData9 + " , " + extraData10 + " , " + extraData11);
        BRIDENOR.setExtData(context, extraData1, extraData2, extraData3, extraData4, extraData5, extraData6, extraData7, extraData8, extraData9, extraData10, extraData11);
    }

    public void exit(final Activity activity, final com.bridenor.common.ExitListener exitListener) {

        BRIDENOR.exit(activity, new ExitListenerWrapper(this, exitListener));
    }

    private void doLogin(Activity activity) {
        Log.e("prilerelLogin", "======");
        // A null result is dropped without a callback. On success the login is handed to handler
        // as code 5, so submitLogin runs on the handler's thread.
        BRIDENOR.login(activity, ddtAppid, ddtAppkey, new com.prilerel.common.ApiListenerInfo() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    com.prilerel.model.LoginMessageinfo loginMessageinfo = (com.prilerel.model.LoginMessageinfo) result;
                    ddtUid = loginMessageinfo.getUid();
                    Fguser fguser = new Fguser();
                    // The appid goes out as text, so 7 becomes "7".
                    fguser.setAppid(ddtAppid + "");
                    fguser.setToken(loginMessageinfo.getGametoken());
                    fguser.setSsoid(loginMessageinfo.getSessid());
                    fguser.setUid(loginMessageinfo.getUid());
                    sendData(5, fguser, handler);
                }
            }
        });
    }

    /**
     * 注销
     */
    public static void switchAccount() {
        Log.i("bridenor", "触发切换账号");
        BRIDENOR.switchAccount();
    }

    /**
     * 注册账户切换回调接口
     */
    public static void setUerinfo(UserApiListenerInfo info) {
        BRIDENOR.setUserListener(info);
    }


    //获取渠道号
    public static String getDdtAgent(Context context) {
        String value = "";
        Properties p = new Properties();
        // try-with-resources closes the asset stream. A missing file or bad content is caught and
        // leaves value empty.
        try (InputStream in = context.getAssets().open("ddt.properties")) {
            p.load(in);
            // getProperty returns null when the file has no agent key, so callers can get null as
            // well as an empty string.
            value = p.getProperty("agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
