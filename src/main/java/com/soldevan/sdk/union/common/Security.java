package com.soldevan.sdk.union.common;

import java.nio.charset.StandardCharsets;

public class Security {

    /**
     * The lowercase hex MD5 of the text's UTF-8 bytes.
     */
    public static String generateMD5String(String text) {
        return SdkInfo.encryptionMD5(text.getBytes(StandardCharsets.UTF_8));
    }
}
