/*
 * Turns bytes into Base64 text; NO_WRAP keeps it on one line.
 */
package com.bridenor.utils;

import android.util.Base64;

/**
 * Base64编码
 */
public class EncodeUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
