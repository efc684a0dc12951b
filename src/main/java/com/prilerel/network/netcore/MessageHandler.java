/*
 * Dispatches the init flow's message codes on the handler's looper, calling into `InitManager`. 34
 * requests init; 38 clears `running` and passes the response to `handleResponse`; 20 sets
 * `running` and shows the error. 32 opens the update dialog, 36 shows the notice, and 2 shows a
 * short toast. Startup runs 37, then 103 (prepare), then 35 (`startSdk`). Codes not listed fall to
 * the default case and do nothing.
 */
package com.prilerel.network.netcore;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.prilerel.init.AppConfig;
import com.prilerel.model.ApiResponse;
import com.prilerel.model.UpdateResponse;
import com.prilerel.utils.AppUtils;

class MessageHandler extends Handler {
    final InitManager manager;

    MessageHandler(InitManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what)
        {
        default:
            break;

        case 103:
            AppUtils.prepare(manager.context);
            manager.handler.sendEmptyMessage(35);
            break;

        case 2:
            // `obj` must be a `String` here.
            Toast.makeText(manager.context, (String)message.obj, Toast.LENGTH_SHORT).show();
            break;

        case 20:
            // Setting `running` here keeps `NetworkWatcher`'s retry loop going after a failed
            // init.
            manager.running = true;
            manager.showError();
            break;

        case 37:
            // Re-posts itself until the test flag is set
            if (AppConfig.isTest)
            {
                manager.handler.sendEmptyMessage(103);
            } else
            {
                manager.handler.sendEmptyMessage(37);
            }
            break;

        case 34:
            manager.requestInit();
            break;

        case 38:
            // Clearing `running` ends `NetworkWatcher`'s retry loop before its next attempt.
            manager.running = false;
            manager.handleResponse((ApiResponse)message.obj);
            break;

        case 32:
            // `obj` must be an `UpdateResponse`, as posted by `UpdateCallback` with code 32.
            UpdateResponse update = (UpdateResponse)message.obj;
            manager.showUpdateDialog(update.isNewVersion(), update.getDescription(), update.getDownloadUrl(), update.getForceUpdate());
            break;

        case 36:
            manager.showNotice();
            break;

        case 35:
            manager.startSdk();
            break;
        }
    }
}
