package com.syrorix.sdk;

import com.prilerel.common.ExitListener;

/**
 * Adapts the BRIDENOR exit callback to the caller's bridenor ExitListener, forwarding both results
 * unchanged.
 */
class ExitListenerWrapper implements ExitListener {

    final Fgysdk fgysdk;
    final com.bridenor.common.ExitListener listener;

    ExitListenerWrapper(Fgysdk fgysdk, com.bridenor.common.ExitListener listener) {
        this.fgysdk = fgysdk;
        this.listener = listener;
    }

    @Override
    public void ExitSuccess(String message) {
        listener.ExitSuccess(message);
    }

    @Override
    public void fail(String message) {
        listener.fail(message);
    }
}
