package com.bridenor.view;

import android.view.View;

import com.bridenor.api.SdkConfig;

class FloatView$2 implements View.OnClickListener {
   final FloatView floatView;

   FloatView$2(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // 8 is View.GONE, so the menu closes before the first menu target opens.
      floatView.mLlFloatMenu.setVisibility(8);
      floatView.turnToIntent(SdkConfig.firstMenuIntent);
   }
}
