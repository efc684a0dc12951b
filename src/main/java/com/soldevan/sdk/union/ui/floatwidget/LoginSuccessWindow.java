/*
 * Builds a welcome banner: a child layout, horizontally centred at the top of this view with a
 * drawable background and a 30 dp top margin, holding white text that joins the current user name
 * with a welcome suffix. All work runs in the constructor through initView, so the name is read
 * once and later user changes are not shown.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.ui.res.UIManager;

public class LoginSuccessWindow extends LinearLayout {

    private Context mContext;

    public LoginSuccessWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void initView() {

        LayoutParams bannerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This same LayoutParams instance is also applied to this view itself at the end of
        // initView, so the outer view gets the 30 dp top margin too.
        bannerParams.setMargins(0, dip2px(mContext, 30), 0, 0);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setLayoutParams(bannerParams);
        ll.setBackgroundResource(UIManager.getDrawable(mContext, "ixunqu_button_blue"));

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dip2px(mContext, 20), dip2px(mContext, 10), dip2px(mContext, 20), dip2px(mContext, 10));
        TextView tv = new TextView(mContext);
        tv.setText(UserManager.getInstance().getUserInfo().getUserName() + "，欢迎回来");
        tv.setLayoutParams(textParams);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        ll.addView(tv);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(ll);
        setLayoutParams(bannerParams);
    }

    /**
     * Converts dp to pixels and rounds half up. For example, 30 dp at density 2.75 gives 82.5 +
     * 0.5 = 83 px, and at density 1.5 it gives 45 + 0.5, which truncates to 45.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
