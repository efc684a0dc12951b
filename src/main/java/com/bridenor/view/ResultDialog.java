/*
 * Shows a result message in a dialog whose layout and views are looked up by name through
 * SdkConfig, and reports the close button to a ResultListener.
 */
package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;

/**
 * 支付结果对话框（布局kl_dialog_result）：显示message，关闭按钮kl_result_close回调onClick("close")
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    public interface ResultListener {
        void onClick(String tag);
    }

    private final String message;
    private final ResultListener listener;

    public ResultDialog(Context context, int theme, String message, ResultListener listener) {
        super(context, theme);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(SdkConfig.getResourceId(context, "kl_dialog_result", "layout"));
        ((TextView) findViewById(SdkConfig.getResourceId(context, "kl_result_msg", "id"))).setText(message);
        findViewById(SdkConfig.getResourceId(context, "kl_result_close", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is always close, and the dialog does not dismiss itself; that is left to the
        // listener.
        listener.onClick("close");
    }
}
