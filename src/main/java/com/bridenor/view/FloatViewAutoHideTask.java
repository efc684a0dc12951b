/*
 * Runs on the Timer's thread and only posts message 100 to mTimerHandler, so the auto-hide view
 * changes run on that handler's thread.
 */
package com.bridenor.view;

import android.os.Message;

import java.util.TimerTask;

class FloatViewAutoHideTask extends TimerTask {
   final FloatView floatView;

   FloatViewAutoHideTask(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void run() {
      Message message = floatView.mTimerHandler.obtainMessage();
      message.what = 100;
      floatView.mTimerHandler.sendMessage(message);
   }
}
