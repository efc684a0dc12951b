/*
 * Turns the shared FloatView into its dimmed, edge-docked form when the Handler delivers message
 * 100. It reads and writes that view's fields directly. mCanHide works as a one-shot guard, so
 * repeated messages change nothing until it is set again.
 */
package com.bridenor.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridenor.api.SdkState;

class FloatViewAutoHideCallback implements Handler.Callback {
   final FloatView floatView;

   FloatViewAutoHideCallback(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public boolean handleMessage(Message message) {
      switch(message.what) {
      case 100:
         // Auto-hide: shrink the float icon to its half-visible edge form
         if(floatView.mCanHide) {
            floatView.mCanHide = false;
            // mIsRight picks the right-edge drawable; otherwise the left-edge one is used.
            if(floatView.mIsRight) {
               floatView.mIvFloatLogo.setImageResource(SdkState.getResourceId(floatView.mContext, "kl_halftuoyuanround", "drawable"));
            } else {
               floatView.mIvFloatLogo.setImageResource(SdkState.getResourceId(floatView.mContext, "kl_halftuoyuan", "drawable"));
            }

            // The new alpha reaches the screen only once updateViewLayout pushes the params back.
            floatView.mWmParams.alpha = 0.7F;
            floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
            floatView.refreshFloatMenu(floatView.mIsRight);
            floatView.mLlFloatMenu.setVisibility(View.GONE);
         }
      default:
         // Case 100 falls through to here, so every message returns false as unhandled.
         return false;
      }
   }
}
