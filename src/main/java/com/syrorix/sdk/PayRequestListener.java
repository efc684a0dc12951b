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
    public void onSuccess(Object obj) {
        if (obj != null) {
            Fgpy fgpy = (Fgpy) obj;
            if (fgpy.isResult()) {
                RhPymentInfo gameFYinfo = new RhPymentInfo();
                // Same app id and key that Fgysdk passes to BRIDENOR.
                gameFYinfo.setAppid(7);
                gameFYinfo.setAppKey("YOUR_APP_KEY");
                gameFYinfo.setAgent(Fgysdk.getDdtAgent(Fgysdk.mContext));
                // The order id and amount come from the server reply, not from the caller's
                // PaymentInfo. The amount must parse as an integer in thirdPay.
                gameFYinfo.setBillno(fgpy.getOrderid());
                gameFYinfo.setAmount(fgpy.getAmount());
                Log.e("amount6", fgpy.getAmount() + "==========");
                gameFYinfo.setSubject(this.info.getSubject());
                gameFYinfo.setExtrainfo(this.info.getExtrainfo());
                // Empty unless a BRIDENOR login has completed in this process.
                gameFYinfo.setUid(Fgysdk.ddtUid);
                gameFYinfo.setIstest(this.info.getIstest());
                gameFYinfo.setRoleid(this.info.getRoleid());
                gameFYinfo.setRolename(this.info.getRolename());
                gameFYinfo.setRolelevel(this.info.getRolelevel());
                gameFYinfo.setServerid(this.info.getServerid());
                fgysdk.sendData(22, gameFYinfo, fgysdk.handlerl);
            } else {
                // A refusal from the server shows its message as a toast, and no pay callback is
                // called.
                fgysdk.sendData(7, fgpy.getMsg(), fgysdk.handlerl);
            }
        } else {
            fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", fgysdk.handlerl);
        }
    }

    @Override
    public void onError(int i) {
        fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", fgysdk.handlerl);
    }
}
