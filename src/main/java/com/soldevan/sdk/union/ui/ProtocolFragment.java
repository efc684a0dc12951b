/*
 * Shows the user agreement. Its OK button acts like the back key by calling the host's IBackPress,
 * so the host decides what closing means.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldevan.sdk.union.ui.res.UIManager;

/**
 * 用户协议页，看完关闭。
 */
public class ProtocolFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_protocol"), container, false);
        view.findViewById(UIManager.getID(activity, "soldevan_protocol_btn_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the host activity to implement IBackPress, because onAttach sets backPress
                // only in that case.
                backPress.onBackPress();
            }
        });
        return view;
    }
}
