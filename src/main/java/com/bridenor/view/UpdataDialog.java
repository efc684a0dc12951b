package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;

/**
 * 版本更新对话框（布局kl_dialog_update）：显示更新内容，按钮button_updata（更新）、
 * next_button_updata（下次再说，强制更新时不显示）的点击交给监听
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public interface UpdataListener {
        void onClick(View view);
    }

    private final String content;
    private final boolean forced;
    private final UpdataListener listener;

    public UpdataDialog(Context context, int theme, String content, boolean forced, UpdataListener listener) {
        super(context, theme);
        this.content = content;
        this.forced = forced;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(SdkConfig.getResourceId(context, "kl_dialog_update", "layout"));
        ((TextView) findViewById(SdkConfig.getResourceId(context, "updata_content", "id"))).setText(content);
        findViewById(SdkConfig.getResourceId(context, "button_updata", "id")).setOnClickListener(this);
        View next = findViewById(SdkConfig.getResourceId(context, "next_button_updata", "id"));
        next.setOnClickListener(this);
        next.setVisibility(forced ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
