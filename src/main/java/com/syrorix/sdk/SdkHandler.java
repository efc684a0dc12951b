package com.syrorix.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syrorix.model.Fguser;
import com.bridenor.model.UpdateResult;

/**
 * Runs the SDK's posted work on the Looper it was created on. Code 5 submits the login, 7 and 20
 * show toasts, 21 and 22 go to handlePayResult, 32 checks for updates and 33 compares the update
 * result.
 */
final class SdkHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // A wrong obj type for a code throws ClassCastException; it is logged and the message is
        // dropped.
        try {
            switch (msg.what) {
                case 5: {
                    Fguser result = (Fguser) msg.obj;
                    Fgysdk.submitLogin(Fgysdk.mContext, result);

                    break;
                }
                case 7: {
                    String message = (String) msg.obj;
                    Toast.makeText(Fgysdk.mContext, message, Toast.LENGTH_LONG).show();
                    break;
                }
                case 20: {
                    String message = (String) msg.obj;
                    Toast.makeText(Fgysdk.mContext, message, Toast.LENGTH_LONG).show();
                    break;
                }
                case 21: {
                    Object obj = msg.obj;
                    Fgysdk.handlePayResult(obj);
                    break;
                }
                case 22: {
                    Fgysdk.handlePayResult(msg.obj);
                    break;
                }
                case 32: {
                    Fgysdk.updateVersion();
                    break;
                }
                case 33: {
                    UpdateResult data = (UpdateResult) msg.obj;
                    Fgysdk.contrastUpdate(data.isUpdate(), data.getForced(), data.getUrl(), data.getUpdateMessage());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("bridenor", "fgysdk handleMessage: 报错" + e.getCause() + " | " + e.getMessage());
        }
    }
}
