package com.bridenor.view;

import android.view.View;

import com.bridenor.utils.ChannelUtils;

class FloatView$6 implements View.OnClickListener {
   final FloatView floatView;

   FloatView$6(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // Reported on every click, including one that ends a drag.
      ChannelUtils.onFloatClick(floatView.mContext);
      // A click that ends a drag does not toggle the menu
      if(!floatView.mDraging) {
         // 0 is View.VISIBLE and 8 is View.GONE; each click flips between them.
         if(floatView.mLlFloatMenu.getVisibility() == 0) {
            floatView.mLlFloatMenu.setVisibility(8);
         } else {
            floatView.mLlFloatMenu.setVisibility(0);
         }
      }

   }
}
