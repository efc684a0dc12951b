/*
 * Handler subclass doing the same auto-hide work for message 100, but looking up drawables through
 * SdkConfig rather than SdkState. Every other message code goes straight to the base Handler.
 */
package com.bridenor.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridenor.api.SdkConfig;

class FloatViewHandler extends Handler {
   final FloatView floatView;

   FloatViewHandler(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 100:
         // Auto-hide: shrink the float icon to its half-visible edge form
         if(floatView.mCanHide) {
            // Clearing the flag first makes the hide one-shot: a second 100 does nothing until
            // mCanHide is set again.
            floatView.mCanHide = false;
            if(floatView.mIsRight) {
               floatView.mIvFloatLogo.setImageResource(SdkConfig.getResourceId(floatView.mContext, "kl_halftuoyuanround", "drawable"));
            } else {
               floatView.mIvFloatLogo.setImageResource(SdkConfig.getResourceId(floatView.mContext, "kl_halftuoyuan", "drawable"));
            }

            floatView.mWmParams.alpha = 0.7F;
            floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
            floatView.refreshFloatMenu(floatView.mIsRight);
            floatView.mLlFloatMenu.setVisibility(View.GONE);
         }
      default:
         // Message 100 also falls through to here, so the base handler sees every message.
         super.handleMessage(message);
      }
   }
}
