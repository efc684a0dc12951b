package com.ss.android.common.d;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the analytics SDK's custom-event call (both channel SDKs count "fastReg",
 * "phoneReg", "userReg" with it); the SDK cannot be had. Events are kept in memory and logged.
 */
public class b {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void a(String event, boolean value) {
        events.add(event);
        Log.d("applog", "event " + event + " " + value);
    }
}
