/*
 * Builds the float button's menu, whose account item closes the popup and opens the account
 * center. Static methods act on the last instance built. Building a menu marks it usable and turns
 * on the float button's click. updateUI sizes and pads the menu for the side it opens on.
 * getViewWidth and getViewX report its natural width and the screen x of its far edge. All of
 * these static methods need a menu to have been constructed first.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soldevan.sdk.union.ui.floatbutton.AccountActivity;
import com.soldevan.sdk.union.ui.res.UIManager;

/**
 *  浮标菜单，点击浮标时显示在浮标旁边
 */
public class FloatButtonView extends LinearLayout {

    /** 切换账号界面打开期间为 true */
    public static boolean isSA = false;

    /** 菜单是否已可用 */
    private static boolean isFloatWidgetEnable = false;

    private static int float_widget_width;

    /**
     * Set by each constructor call; every static method below reads it.
     */
    private static FloatButtonView menu;

    private Context mContext;

    public FloatButtonView(Context context) {
        super(context);
        mContext = context;
        menu = this;
        LayoutInflater.from(context).inflate(UIManager.getLayout(context, "soldevan_float_button_view"), this);
        // 账号：打开账号中心
        findViewById(UIManager.getID(context, "soldevan_float_menu_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowSmallView.onClosePopupWindow();
                mContext.startActivity(new Intent(mContext, AccountActivity.class));
            }
        });
        isFloatWidgetEnable = true;
        // 菜单已建好，点击浮标即可打开
        FloatWindowSmallView.setFloatButtonClickable(true);
    }

    public static void setFloatWidgetWidth(int width) {
        float_widget_width = width;
    }

    public static boolean getIsFloatWidgetEnable() {
        return isFloatWidgetEnable;
    }

    /**
     * 菜单与浮标高度一致，靠浮标的一侧留出浮标盖住的部分
     * @param side 1: 菜单在浮标右侧; 2: 菜单在浮标左侧
     */
    public static void updateUI(int side) {
        // 8 dp in pixels, rounded: at density 2.0, 8×2+0.5 gives 16.
        int overlap = UIManager.dip2px(menu.mContext, 8.0F);
        // The stored widget width becomes the menu's minimum height.
        menu.setMinimumHeight(float_widget_width);
        if (side == 1) {
            menu.setPadding(overlap, 0, 0, 0);
        } else {
            menu.setPadding(0, 0, overlap, 0);
        }
    }

    public static int getViewWidth() {
        // Measured with no limits, so this is the natural width even before layout.
        menu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return menu.getMeasuredWidth();
    }

    /**
     * 菜单远离浮标一端在屏幕上的横坐标
     * @param side 同 updateUI
     */
    public static int getViewX(int side) {
        int[] location = new int[2];
        menu.getLocationOnScreen(location);
        // Side 1 gives the right edge, left plus width: 100+200=300. Side 2 gives the left edge
        // itself.
        return side == 1 ? location[0] + getViewWidth() : location[0];
    }
}
