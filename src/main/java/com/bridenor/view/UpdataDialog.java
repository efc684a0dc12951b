/*
 * Passes context, theme, text, forced flag and listener unchanged to the prilerel UpdataDialog,
 * adding no behaviour of its own.
 */
package com.bridenor.view;

import android.content.Context;

/**
 * 版本更新对话框，同com.prilerel.view.UpdataDialog（布局kl_dialog_update，按钮button_updata、next_button_updata）
 */
public class UpdataDialog extends com.prilerel.view.UpdataDialog {

    public UpdataDialog(Context context, int theme, String content, boolean forced, UpdataListener listener) {
        super(context, theme, content, forced, listener);
    }
}
