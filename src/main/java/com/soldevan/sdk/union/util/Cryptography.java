package com.soldevan.sdk.union.util;

import com.soldevan.sdk.union.common.Security;

public class Cryptography {

    /**
     * The lowercase hex MD5 of the text.
     */
    public static String md5(String text) {
        return Security.generateMD5String(text);
    }
}
