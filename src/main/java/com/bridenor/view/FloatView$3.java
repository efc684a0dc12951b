package com.bridenor.view;

import android.view.View;

import com.bridenor.api.SdkConfig;

class FloatView$3 implements View.OnClickListener {
   final FloatView floatView;

   FloatView$3(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // Opens the second menu target, then closes the menu with View.GONE (8).
      floatView.turnToIntent(SdkConfig.secondMenuIntent);
      floatView.mLlFloatMenu.setVisibility(8);
   }
}
