/*
 * Dispatches the SDK's message codes to static Fgysdk methods, so the LoginManager and BRIDENOR
 * callbacks reach the UI through one handler. Fgysdk creates the single instance as its static
 * handler field. An exception in any case is logged and dropped, so one bad message does not stop
 * later ones.
 */
package com.syrorix.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syrorix.model.Fguser;
import com.bridenor.model.UpdateResult;

/**
 * Runs the SDK's posted work on the Looper it was created on. Code 5 submits the login, 7 and 20
 * show toasts, 21 and 22 go to handleResult, 32 checks for updates and 33 compares the update
 * result.
 */
final class SdkHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 5: {
                    Fgysdk.submitLogin(Fgysdk.mContext, (Fguser) msg.obj);

                    break;
                }
                case 7: {
                    // Codes 7 and 20 both expect a String in obj. Init and pay failures post 7,
                    // and update failures post 20.
                    Toast.makeText(Fgysdk.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                }
                case 20: {
                    Toast.makeText(Fgysdk.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                }
                case 21: {
                    Fgysdk.handleResult(msg.obj);
                    break;
                }
                case 22: {
                    Fgysdk.handleResult(msg.obj);
                    break;
                }
                case Fgysdk.UPDATE: {
                    Fgysdk.updateVersion();
                    break;
                }
                case Fgysdk.UPDATE_SUCCESS: {
                    // obj is the UpdateResult that UpdateRequestListener posts only after
                    // isResult() returned true.
                    UpdateResult update = (UpdateResult) msg.obj;
                    Fgysdk.contrastUpdate(update.isUpdate(), update.getForced(), update.getUrl(), update.getUpdateMessage());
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
