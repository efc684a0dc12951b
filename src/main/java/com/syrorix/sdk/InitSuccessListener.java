/*
 * Receives the BRIDENOR init result. Success only writes a log line and failure does nothing, so
 * neither one reaches the game's own callback.
 */
package com.syrorix.sdk;

import android.util.Log;

import com.prilerel.common.InitListener;

class InitSuccessListener implements InitListener {

    final Fgysdk fgysdk;

    InitSuccessListener(Fgysdk fgysdk) {
        this.fgysdk = fgysdk;
    }

    @Override
    public void Success(String message) {
        Log.e("prilerel", "初始化成功");
    }

    @Override
    public void fail(String message) {
    }
}
