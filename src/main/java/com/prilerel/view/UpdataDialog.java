/*
 * Builds the whole dialog in the constructor and binds both buttons to this dialog's onClick. That
 * method only passes the clicked view on, so the listener tells the buttons apart by view id.
 */
package com.prilerel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilerel.init.AppConfig;

/**
 * 版本更新对话框（布局 kl_dialog_update）："button_updata" 去更新，"next_button_updata" 下次再说。
 * 强制更新时不能取消，也没有"下次再说"。两个按钮的点击都交给 UpdataListener。
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public interface UpdataListener {
        void onClick(View view);
    }

    private final UpdataListener listener;

    public UpdataDialog(Context context, int theme, String content, boolean forced, UpdataListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(AppConfig.getResId(context, "kl_dialog_update", "layout"));
        ((TextView) findViewById(AppConfig.getResId(context, "content_updata", "id"))).setText(content);
        findViewById(AppConfig.getResId(context, "button_updata", "id")).setOnClickListener(this);
        View next = findViewById(AppConfig.getResId(context, "next_button_updata", "id"));
        next.setOnClickListener(this);
        if (forced) {
            next.setVisibility(View.GONE);
        }
        // With forced set, the back key and outside touches cannot dismiss the dialog; otherwise
        // both can.
        setCancelable(!forced);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
