/*
 * Shows the register screen's request results on the main looper: code 3 carries the SMS
 * ApiResponse, code 4 a successful AccountResult, and code 20 a plain error string.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.api.SdkConfig;
import com.bridenor.model.AccountResult;
import com.bridenor.model.ApiResponse;

class RegisterHandler extends Handler {
    final KLRegisterActivity activity;

    RegisterHandler(KLRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // msg.obj must hold the type each code expects, or the cast throws
                // ClassCastException.
                ApiResponse codeResponse = (ApiResponse) msg.obj;
                activity.showMsg(codeResponse.getMessage());
                break;
            case 4:
                AccountResult regResult = (AccountResult) msg.obj;
                activity.showMsg(regResult.getMessage());
                // Both SdkConfig flags are set before finish(), so they are in place once the
                // screen closes.
                SdkConfig.loggedIn = true;
                SdkConfig.registerDone = true;
                activity.finish();
                break;
            case 20:
                String errorMsg = (String) msg.obj;
                activity.showMsg(errorMsg);
                break;
        }
    }
}
