/*
 * Drives init retries, blocking its thread with `Thread.sleep`, so it has to run off the UI
 * thread.
 */
package com.prilerel.network.netcore;

import com.prilerel.utils.AppInfoUtils;

class NetworkWatcher implements Runnable {
    final InitManager manager;

    NetworkWatcher(InitManager manager) {
        this.manager = manager;
    }

    // Retries init while online, or waits for the network to come up before retrying once
    @Override
    public void run() {
        if (AppInfoUtils.isNetworkAvailable(manager.context)) {
            int j;
            // Up to 100 attempts, 2 s apart (about 200 s), stopping as soon as a 38 message clears
            // `running`; an interrupt is printed and the loop goes on.
            for (j = 0; manager.running && j < 100; j++) {
                manager.requestInit();
                try {
                    Thread.sleep(2000L);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // j reaches 100 only when all attempts ran, so the callback is told "fail" only if the
            // loop ran out while init still hadn't succeeded.
            if (j > 99 && manager.running) {
                manager.callback.fail("fail");
            }
        } else {
            int k;
            // Polls every 2 s, up to 200 times (about 400 s), until the network is back or
            // `running` is cleared.
            for (k = 0; manager.running && !AppInfoUtils.isNetworkAvailable(manager.context) && k < 200; k++) {
                try {
                    Thread.sleep(2000L);
                }
                catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

            if (AppInfoUtils.isNetworkAvailable(manager.context)) {
                try {
                    Thread.sleep(500L);
                }
                catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                manager.networkReady = true;
                // Only one init attempt is made once the network returns; later retries depend on
                // other code.
                manager.requestInit();
            }
            if (k > 199 && manager.running) {
                manager.callback.fail("fail");
            }
        }
    }
}
