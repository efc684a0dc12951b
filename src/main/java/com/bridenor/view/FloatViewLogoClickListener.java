package com.bridenor.view;

import android.view.View;

import com.bridenor.utils.ChannelUtils;

class FloatViewLogoClickListener implements View.OnClickListener {
   final FloatView floatView;

   FloatViewLogoClickListener(FloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // Reported on every click, including one that ends a drag.
      ChannelUtils.onFloatClick(floatView.mContext);
      // A click that ends a drag does not toggle the menu
      if(!floatView.mDragging) {
         // Each click flips the menu between VISIBLE and GONE.
         if(floatView.mLlFloatMenu.getVisibility() == View.VISIBLE) {
            floatView.mLlFloatMenu.setVisibility(View.GONE);
         } else {
            floatView.mLlFloatMenu.setVisibility(View.VISIBLE);
         }
      }

   }
}
