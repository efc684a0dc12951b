package com.soldevan.sdk.union.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.soldevan.sdk.union.ui.iapi.IBackPress;
import com.soldevan.sdk.union.ui.iapi.IFragmentChange;

/**
 * The base of the SDK's dialog screens: each gets its host activity, which moves between screens
 * and handles the back key.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected IFragmentChange fragmentChange;
    protected IBackPress backPress;

    /**
     * Set while the user is switching account, so the stored account does not log in by itself.
     */
    private static boolean switchingAccounts = false;

    public static void setSwitchingAccounts(boolean switching) {
        switchingAccounts = switching;
    }

    public static boolean isSwitchingAccounts() {
        return switchingAccounts;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof IFragmentChange) {
            fragmentChange = (IFragmentChange) activity;
        }
        if (activity instanceof IBackPress) {
            backPress = (IBackPress) activity;
        }
    }
}
