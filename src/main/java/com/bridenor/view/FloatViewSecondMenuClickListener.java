/*
 * Handles a click on the second float-menu item. SdkConfig.secondMenuIntent is read at click time,
 * and when it is empty only the menu is hidden.
 */
package com.bridenor.view;

import android.view.View;

import com.bridenor.api.SdkConfig;

class FloatViewSecondMenuClickListener implements View.OnClickListener {
   final FloatView floatView;

   FloatViewSecondMenuClickListener(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // Opens the second menu target, then closes the menu.
      floatView.turnToIntent(SdkConfig.secondMenuIntent);
      floatView.mLlFloatMenu.setVisibility(View.GONE);
   }
}
