package com.prilerel.activity;

class RegisterTicker implements Runnable {

    final KLRegisterActivity activity;

    RegisterTicker(KLRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts 666 to countdownHandler while counting is true; the handler ends it by setting
        // counting to false.
        while (activity.counting) {
            activity.countdownHandler.sendEmptyMessage(666);
            try {
                // At 900 ms per tick, the 60 ticks take about 54 s.
                Thread.sleep(900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
