/*
 * Callback for a back press forwarded to its implementer.
 */
package com.soldevan.sdk.union.ui.iapi;

public interface IBackPress {

    void onBackPress();
}
