package com.soldevan.sdk.union.iapi;

import android.app.Activity;
import android.content.Intent;

/**
 * The game activity's calls into the SDK: init and the lifecycle forwards.
 */
public interface IAppStatus {

    void init(Activity activity, int orientation, ICallback callback);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
