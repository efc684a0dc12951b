/*
 * Runs a background loop that posts code 666 to the activity handler about once a second while
 * counting is true. The handler ends the loop by clearing counting when the countdown runs out.
 */
package com.prilerel.activity;

/**
 * 验证码计时线程
 */
class ForgetPasswordTicker implements Runnable {

    final KLForgetpasswordActivity activity;

    ForgetPasswordTicker(KLForgetpasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        //进行验证码间隔提示的循环
        while (activity.counting) {
            activity.handler.sendEmptyMessage(666);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
