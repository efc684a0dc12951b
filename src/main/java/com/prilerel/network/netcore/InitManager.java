/*
 * Drives SDK start-up as a chain of Handler messages. Each step ends by posting a message code to
 * handler, a MessageHandler built around this instance. This class is itself the callback for the
 * server check. InitCallback carries the init reply back, and UpdateCallback carries the update
 * reply back. handleResponse stores the session values in AppConfig before it asks for updates.
 * noticeUrl is held here until showNotice runs.
 */
package com.prilerel.network.netcore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.prilerel.activity.KLUserinfoActivity;
import com.prilerel.common.InitListener;
import com.prilerel.init.AppConfig;
import com.prilerel.init.SdkInitManager;
import com.prilerel.model.ApiResponse;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.view.SwitchConfig;
import com.prilerel.view.UpdataDialog;

/**
 * SDK初始化：检查服务器可用 (34) -> SdkInit (38，失败 20 重试) -> 版本更新检查 (32) -> 公告 (36)
 * -> 启动准备 (103) -> 启动 (35)，回调 InitListener.Success。强制更新时停在更新对话框。
 */
public class InitManager implements ApiCallback {
    Context context;
    InitListener callback;
    Handler handler;
    boolean running = false;
    boolean networkReady = false;
    UpdataDialog updateDialog;
    UpdataDialog forceUpdateDialog;
    private String noticeUrl;
    /**
     * Holds the current retry thread. showError starts a new one only when there is none or the
     * last one has finished.
     */
    private Thread watcher;

    public InitManager(Context context, InitListener callback) {
        this.context = context;
        this.callback = callback;
        this.handler = new MessageHandler(this);
    }

    /**
     * 先检查服务器可用，可用则请求初始化
     */
    public void start() {
        new SdkInitManager().init(this);
    }

    /** 服务器可用 */
    @Override
    public void onSuccess(Object response) {
        // The response object becomes the payload of the message for the next step.
        sendMessage(34, response, handler);
    }

    /** 服务器不可用 */
    @Override
    public void onError(int errorCode) {
        // Every error code, including -1 for a network failure, is handled the same way: code 20
        // with a fixed text.
        sendMessage(20, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5", handler);
    }

    void sendMessage(int what, Object obj, Handler target) {
        // Reuses a pooled Message bound to target. The steps in this class pass handler here.
        Message message = target.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    void requestInit() {
        ApiClient.getInstance().sdkInit(context, AppConfig.appId, AppConfig.appKey, AppConfig.appVersion, new InitCallback(this));
    }

    /**
     * 保存初始化下发的会话与地址，然后检查版本更新
     */
    void handleResponse(ApiResponse response) {
        // sessionId and extraInfo both receive the sessid value.
        AppConfig.sessionId = response.getSessid();
        AppConfig.extraInfo = response.getSessid();
        AppConfig.token = response.getToken();
        AppConfig.logoUrl = response.getLogoUrl();
        AppConfig.agreementUrl = response.getAgreementUrl();
        noticeUrl = response.getNoticeUrl();
        SwitchConfig.setSwitches(response.getSwitches());
        // The chain continues only through UpdateCallback; this method posts no message itself.
        ApiClient.getInstance().checkUpdate(context, AppConfig.appId, AppConfig.appKey, AppConfig.appVersion, new UpdateCallback(this));
    }

    /**
     * 有新版本时弹更新对话框："2" 为可选更新（可关闭，初始化继续），其它为强制更新（只能去更新）
     */
    void showUpdateDialog(boolean newVersion, String description, String url, String force) {
        if (!newVersion) {
            // With no new version, the flow skips straight to the notice step.
            handler.sendEmptyMessage(36);
            return;
        }
        int theme = AppConfig.getResId(context, "kl_MyDialog", "style");
        // Only the exact string "2" counts as optional. A null, empty or other value shows the
        // forced dialog, which posts no message, so start-up waits there.
        if ("2".equals(force)) {
            updateDialog = new UpdataDialog(context, theme, description, false, new OptionalUpdateClickListener(this, url));
            updateDialog.show();
            handler.sendEmptyMessage(36);
        } else {
            forceUpdateDialog = new UpdataDialog(context, theme, description, true, new ForcedUpdateClickListener(this, url));
            forceUpdateDialog.show();
        }
    }

    /**
     * 在浏览器里打开新版本的下载地址
     */
    void downloadApk(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 初始化失败：提示，并在后台重试（同时只有一个重试线程）
     */
    void showError() {
        Toast.makeText(context, "\u521D\u59CB\u5316\u5931\u8D25\uFF0C\u6B63\u5728\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        // While a retry thread is still alive, repeated failures only show the toast again.
        if (watcher == null || !watcher.isAlive()) {
            watcher = new Thread(new NetworkWatcher(this));
            watcher.start();
        }
    }

    /**
     * 有公告时打开公告页，然后继续启动
     */
    void showNotice() {
        // A null or empty noticeUrl skips the page, but the flow still continues.
        if (!TextUtils.isEmpty(noticeUrl)) {
            Intent intent = new Intent(context, KLUserinfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", noticeUrl);
            context.startActivity(intent);
        }
        // 103 is posted right after the page is started, not after it closes.
        handler.sendEmptyMessage(103);
    }

    void startSdk() {
        Log.i("bridenor", "prilerel sdk started");
        // Last step of the chain; the listener receives the fixed text "success".
        callback.Success("success");
    }
}
