/*
 * Exit confirmation dialog. onCreate inflates its layout by resource name through SdkConfig and
 * sends clicks from both buttons to one Exitdialoglistener, which tells them apart by the view
 * passed in.
 */
package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bridenor.api.SdkConfig;

/**
 * 退出对话框（布局kl_dialog_exit）：按钮dialog_exit、dialog_cancel的点击交给监听
 */
public class Exitdialog extends Dialog implements View.OnClickListener {

    public interface Exitdialoglistener {
        void onClick(View view);
    }

    private final Exitdialoglistener listener;

    public Exitdialog(Context context, int theme, Exitdialoglistener listener) {
        super(context, theme);
        // Must be non-null, since onClick calls it without a check.
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(SdkConfig.getResourceId(context, "kl_dialog_exit", "layout"));
        // The lookup works only after setContentView above has set the layout.
        findViewById(SdkConfig.getResourceId(context, "dialog_exit", "id")).setOnClickListener(this);
        findViewById(SdkConfig.getResourceId(context, "dialog_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
