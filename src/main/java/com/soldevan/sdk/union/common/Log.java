/*
 * Wraps platform logging behind one global threshold: each method has a level and prints only when
 * that level is at least LOG_LEVEL. The default LEVEL_ENABLE (-255) lets every call through, and
 * LEVEL_DISABLE (255) blocks them all because the highest level is 0x30. Setting LEVEL_DEBUG
 * suppresses only i. debugSafe, sdk, business and api also replace a null message with a
 * placeholder and catch exceptions thrown while logging.
 */
package com.soldevan.sdk.union.common;

public final class Log {

    public static final String TAG = "SOLDEVAN";
    public static final String TAG_REQUEST = "SOLDEVAN_REQUEST";


    public static final int LEVEL_DISABLE = 0xFF;
    public static final int LEVEL_ERROR = 0x30;
    public static final int LEVEL_WARNING = 0x20;
    public static final int LEVEL_DEBUG = 0x10;
    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_ENABLE = -LEVEL_DISABLE;


    /**
     * A single static value shared by every method and changed only by the three setters.
     */
    private static int LOG_LEVEL = LEVEL_ENABLE;


    public static void setLOG_LEVEL(int LOG_LEVEL) {
        Log.LOG_LEVEL = LOG_LEVEL;
    }

    public static void disableLog() {
        LOG_LEVEL = LEVEL_DISABLE;

    }

    public static void enableLog() {
        LOG_LEVEL = LEVEL_ENABLE;
    }


    public static void i(String msg) {
        if (LEVEL_INFO >= LOG_LEVEL) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (LEVEL_DEBUG >= LOG_LEVEL) {
            android.util.Log.d(TAG, msg);
        }
    }

    //项目中使用的安全log
    public static void debugSafe(String msg) {
        try {
            if (msg == null) msg = "空值";
            if (LEVEL_DEBUG >= LOG_LEVEL) {
                android.util.Log.d(TAG, msg);
            }
        } catch (Exception e) {
            android.util.Log.d(TAG, "打印log时异常：" + e.toString());
        }
    }

    //以错误级别打印sdk信息
    public static void sdk(String msg) {
        // sdk and business are gated at debug level but write at error priority, so they appear
        // under an error-level filter.
        try {
            if (msg == null) msg = "空值";
            if (LEVEL_DEBUG >= LOG_LEVEL) {
                android.util.Log.e(TAG, msg);
            }
        } catch (Exception e) {
            android.util.Log.d(TAG, "打印log时异常：" + e.toString());
        }
    }

    //以错误级别打印寻趣业务流程信息
    public static void business(String msg) {
        try {
            if (msg == null) msg = "空值";
            if (LEVEL_DEBUG >= LOG_LEVEL) {
                android.util.Log.e(TAG, msg);
            }
        } catch (Exception e) {
            android.util.Log.d(TAG, "打印log时异常：" + e.toString());
        }
    }

    //打印api数据
    public static void api(String msg) {
        try {
            if (msg == null) msg = "空值";
            if (LEVEL_DEBUG >= LOG_LEVEL) {
                // Uses the tag with an _API suffix, keeping API data apart from other messages.
                android.util.Log.e(TAG+"_API", msg);
            }
        } catch (Exception e) {
            android.util.Log.d(TAG+"_API", "打印log时异常：" + e.toString());
        }
    }


    public static void w(String msg) {
        if (LEVEL_WARNING >= LOG_LEVEL) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (LEVEL_ERROR >= LOG_LEVEL) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void requestInfo(String info) {
        // Gated at debug level but written at info priority under TAG_REQUEST.
        if (LEVEL_DEBUG >= LOG_LEVEL) {
            android.util.Log.i(TAG_REQUEST, info);
        }
    }
}
