/*
 * Handles a click on the first float-menu item using the FloatView it was built with; an empty
 * SdkConfig.firstMenuIntent opens nothing.
 */
package com.bridenor.view;

import android.view.View;

import com.bridenor.api.SdkConfig;

class FloatViewFirstMenuClickListener implements View.OnClickListener {
   final FloatView floatView;

   FloatViewFirstMenuClickListener(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // The menu closes before the first menu target opens.
      floatView.mLlFloatMenu.setVisibility(View.GONE);
      floatView.turnToIntent(SdkConfig.firstMenuIntent);
   }
}
