package com.soldevan.sdk.union.ui.iapi;

import android.os.Bundle;

/**
 * Moves the SDK's dialog to another screen; see ActivityContainer for the screen codes.
 */
public interface IFragmentChange {

    void onFragmentChange(int toFragment, Bundle extra);
}
