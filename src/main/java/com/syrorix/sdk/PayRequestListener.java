/*
 * Second step of FgPay: it receives the server's Fgpy order and joins it with the game's
 * PaymentInfo kept from FgPay. The order id and amount come from the server, and subject, extra
 * info, role and server fields come from the game. A refused order posts the server's message as
 * code 7, and a null response or an error posts a network toast.
 */
package com.syrorix.sdk;

import android.util.Log;

import com.syrorix.model.Fgpy;
import com.syrorix.model.RhPymentInfo;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.PaymentInfo;

/**
 * Turns the server's order into a BRIDENOR payment request, posted as code 22.
 */
class PayRequestListener implements ApiRequestListener {

    final Fgysdk fgysdk;
    final PaymentInfo info;

    PayRequestListener(Fgysdk fgysdk, PaymentInfo info) {
        this.fgysdk = fgysdk;
        this.info = info;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            Fgpy fgpy = (Fgpy) response;
            if (fgpy.isResult()) {
                RhPymentInfo payInfo = new RhPymentInfo();
                // Same app id and key that Fgysdk passes to BRIDENOR.
                payInfo.setAppid(Fgysdk.ddtAppid);
                payInfo.setAppKey(Fgysdk.ddtAppkey);
                // The agent comes from assets/ddt.properties, not from the agent that Fgysdk reads
                // with DeviceUtil, and it may be empty or null if that file or key is missing.
                payInfo.setAgent(Fgysdk.getDdtAgent(Fgysdk.mContext));
                payInfo.setBillno(fgpy.getOrderid());
                // Must be an integer string, because thirdPay parses it again with
                // Integer.parseInt.
                payInfo.setAmount(fgpy.getAmount());
                Log.e("amount6", fgpy.getAmount() + "==========");
                payInfo.setSubject(this.info.getSubject());
                payInfo.setExtrainfo(this.info.getExtrainfo());
                // Empty unless a BRIDENOR login has completed in this process.
                payInfo.setUid(Fgysdk.ddtUid);
                payInfo.setIstest(this.info.getIstest());
                payInfo.setRoleid(this.info.getRoleid());
                payInfo.setRolename(this.info.getRolename());
                payInfo.setRolelevel(this.info.getRolelevel());
                payInfo.setServerid(this.info.getServerid());
                fgysdk.sendData(22, payInfo, fgysdk.handler);
            } else {
                fgysdk.sendData(7, fgpy.getMsg(), fgysdk.handler);
            }
        } else {
            fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", fgysdk.handler);
        }
    }

    @Override
    public void onError(int errorCode) {
        fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", fgysdk.handler);
    }
}
