package com.soldevan.sdk.union.iapi;

import org.json.JSONObject;

/**
 * The answer of every SDK call: a result code and its data, which may be null.
 */
public interface ICallback {

    void onFinished(int retCode, JSONObject data);
}
