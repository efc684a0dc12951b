/*
 * Draws the drop zone for hiding the float button and reports its screen position and size.
 * updateView swaps the text and background between the in-zone and out-of-zone looks.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevan.sdk.union.ui.res.UIManager;

/**
 *  拖动浮标时屏幕底部中间显示的隐藏区域，浮标拖到这里松手即隐藏
 */
public class FloatWindowHidePrompt extends LinearLayout {

    private TextView tv_prompt;

    public FloatWindowHidePrompt(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(UIManager.getLayout(context, "soldevan_float_hide_prompt"), this);
        tv_prompt = (TextView) findViewById(UIManager.getID(context, "soldevan_float_hide_prompt_text"));
        // Starts in the out-of-zone look.
        updateView(false);
    }

    /** 隐藏区域左边在屏幕上的横坐标 */
    public int getViewX() {
        // Centred horizontally: with a screen of 1080 and a width of 400, this gives (1080-400)/2
        // = 340.
        return (ScreenUtils.getScreenWidth(getContext()) - getViewWidth()) / 2;
    }

    /** 隐藏区域底边的纵坐标，与浮标一样不含状态栏 */
    public int getViewY() {
        // With a 1920 screen and a 60 status bar, this gives 1860.
        return ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext());
    }

    public int getViewWidth() {
        // Measured with no limits on each call, so it gives the natural size even before layout.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }

    public int getViewHeight() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }

    /**
     * @param inZone 浮标是否在隐藏区域内
     */
    public void updateView(boolean inZone) {
        tv_prompt.setText(inZone ? "松手隐藏浮标" : "拖到此处隐藏浮标");
        setBackgroundResource(UIManager.getDrawable(getContext(), inZone ? "soldevan_float_hide_prompt_on" : "soldevan_float_hide_prompt_off"));
    }
}
