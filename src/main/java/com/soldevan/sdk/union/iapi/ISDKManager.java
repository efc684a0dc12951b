/*
 * Starts the SDK for an activity; the result arrives through the callback.
 */
package com.soldevan.sdk.union.iapi;

import android.app.Activity;

public interface ISDKManager {

    void init(Activity activity, ICallback callback);
}
