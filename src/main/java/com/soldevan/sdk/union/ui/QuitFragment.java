/*
 * Asks whether to leave the game. The quit button finishes the host activity and then reports
 * QUIT_GAME with null data to the callback given through setCallback. Any other click goes back
 * through the host's IBackPress.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;

/**
 * 退出确认：退出回调 27，继续游戏只关闭界面。
 */
public class QuitFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it can be set before the fragment exists. setCallback must have run before the
     * quit button is pressed.
     */
    private static ICallback callback;
    private Button btn_quit;
    private Button btn_cancel;

    public static void setCallback(ICallback quitCallback) {
        callback = quitCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_quit"), container, false);
        btn_quit = (Button) view.findViewById(UIManager.getID(activity, "soldevan_quit_btn_quit"));
        btn_cancel = (Button) view.findViewById(UIManager.getID(activity, "soldevan_quit_btn_cancel"));
        btn_quit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so only the quit button quits; any other clicked view, here
        // the cancel button, goes back.
        if (v.getId() == btn_quit.getId()) {
            activity.finish();
            callback.onFinished(Constants.User.QUIT_GAME, null);
        } else {
            backPress.onBackPress();
        }
    }
}
