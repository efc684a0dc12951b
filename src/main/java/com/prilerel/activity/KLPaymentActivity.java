/*
 * Shows the order held in BRIDENOR.paymentInfo, loads the payment methods from getPay into a list,
 * and on a pick places the order through centerPay and opens KLpayWebActivity with request code
 * 10. The network callbacks never touch views themselves. Instead they pass message codes to
 * handler through sendData: 6 for methods loaded, 7 for error text, 18 for order accepted and 8
 * for order refused. Closing by any route runs finish, which reports the bill number to
 * BRIDENOR.handler as what 2.
 */
package com.prilerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerel.common.BRIDENOR;
import com.prilerel.init.AppConfig;
import com.prilerel.model.PaymentInfo;
import com.prilerel.model.PaymentMethodsResponse;
import com.prilerel.model.PaymentMethod;
import com.prilerel.model.PaymentResult;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.network.netcore.ApiClient;
import com.prilerel.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页：BRIDENOR.paymentInfo 的订单，GetPay 下发的支付方式列表；点一种支付方式 -> CenterToPay ->
 * 支付网页 (KLpayWebActivity)。本页关闭时把订单号经 BRIDENOR.handler (what 2) 交给游戏，支付结果以服务器为准。
 */
public class KLPaymentActivity extends KLBaseActivity implements View.OnClickListener {

    /**
     * Every sendData call in the network callbacks below targets this handler, and its
     * PaymentHandler callback is built with this activity.
     */
    Handler handler = new Handler(new PaymentHandler(this));
    /** GetPay 下发的支付方式 (PaymentMethod)，下标与列表一一对应 */
    List<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
    private ListView payList;
    private TextView statusView;
    /**
     * Read once in onCreate and reused by startPayment, so getPay and centerPay send the same
     * device id.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.getResId(this, "kl_payment", "layout"));
        // BRIDENOR.payment must have set paymentInfo before this page starts, because a null value
        // throws on getSubject.
        PaymentInfo info = BRIDENOR.paymentInfo;
        ((TextView) findViewById(AppConfig.getResId(this, "kl_payinfo", "id"))).setText("商品：" + info.getSubject() + "    金额：" + info.getAmount() + "元");
        payList = (ListView) findViewById(AppConfig.getResId(this, "kl_paylist", "id"));
        payList.setOnItemClickListener(new PaymentItemClickListener(this));
        statusView = (TextView) findViewById(AppConfig.getResId(this, "kl_paystatus", "id"));
        findViewById(AppConfig.getResId(this, "kl_payclose", "id")).setOnClickListener(this);
        deviceId = AppInfoUtils.getDeviceId(this);
        // The method list is requested as soon as the page opens, and the list stays empty until
        // code 6 arrives.
        ApiClient.getInstance().getPay(this, AppConfig.appId, AppConfig.appKey, deviceId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // There are three outcomes: a successful response goes on whole as code 6, a
                // refused one sends its server message as code 7, and a null response sends the
                // fixed network error as code 7.
                if (response != null && ((PaymentMethodsResponse) response).isSuccess()) {
                    sendData(6, response, handler);
                } else if (response != null) {
                    sendData(7, ((PaymentMethodsResponse) response).getMessage(), handler);
                } else {
                    sendData(7, "网络连接失败，请检查您的网络连接!", handler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendData(7, "网络连接失败，请检查您的网络连接!", handler);
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * paymentMethods is replaced in the same call that builds the adapter, so row position n and
     * paymentMethods.get(n) are the same method; an empty response gives an empty list.
     */
    void showPaymentMethods(PaymentMethodsResponse response) {
        paymentMethods = response.getPaymentMethods();
        List<String> names = new ArrayList<String>();
        for (PaymentMethod method : paymentMethods) {
            names.add(method.getName());
        }
        // Each row uses the klitem_count_list layout and writes the method name into the view
        // whose id is TextView.
        payList.setAdapter(new ArrayAdapter<String>(this, AppConfig.getResId(this, "klitem_count_list", "layout"),
                AppConfig.getResId(this, "TextView", "id"), names));
    }

    /**
     * 显示支付状态；code 10 为支付网页的请求码
     */
    void showStatus(int code, String msg) {
        statusView.setText(msg);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * The request code 10 must match the check in onActivityResult, and the same 10 also goes in
     * as the type extra.
     */
    void openPayPage(String url) {
        Intent intent = new Intent(this, KLpayWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 10);
        startActivityForResult(intent, 10);
    }

    /**
     * 下单：payTarget "2" 平台币，"5" 其它；payChar 为支付方式。成功 18 打开支付网页，拒绝 8 显示原因
     */
    static void startPayment(final KLPaymentActivity activity, String payTarget, String payChar) {
        // The activity is passed explicitly so this static method can read its deviceId and
        // handler. Order details come from BRIDENOR.paymentInfo, the app id and key from
        // AppConfig, the target and method from the caller, and an empty string fills one slot.
        PaymentInfo info = BRIDENOR.paymentInfo;
        ApiClient.getInstance().centerPay(activity, AppConfig.appId, AppConfig.appKey, activity.deviceId, info.getUid(), info.getAmount(),
                payTarget, payChar, "", info.getBillno(), info.getExtrainfo(), info.getSubject(), info.getServerid(), info.getIstest(),
                info.getRolename(), info.getRolelevel(), info.getRoleid(), activity.getPackageName(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // Null is checked before the PaymentResult cast. A refused order goes on
                        // whole as code 8 so its message can be shown, and an accepted one goes on
                        // as code 18.
                        if (response == null) {
                            activity.sendData(7, "网络连接失败，请检查您的网络连接!", activity.handler);
                        } else if (((PaymentResult) response).isSuccess()) {
                            activity.sendData(18, response, activity.handler);
                        } else {
                            activity.sendData(8, response, activity.handler);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        activity.sendData(7, "网络连接失败，请检查您的网络连接!", activity.handler);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // KLpayWebActivity always sets a result Intent in its finish, so data is normally present;
        // when data is null nothing is shown.
        if (requestCode == 10 && data != null) {
            showStatus(10, data.getStringExtra("result"));
        }
    }

    /**
     * 关闭按钮、返回键、出错关闭都经过这里：订单号只报一次
     */
    @Override
    public void finish() {
        // isFinishing is still false on the first call and true once super.finish has run, so a
        // close tap followed by the back key sends what 2 just once.
        if (!isFinishing()) {
            sendData(2, BRIDENOR.paymentInfo.getBillno(), BRIDENOR.handler);
        }
        super.finish();
    }
}
