/*
 * Signs request text by hashing its UTF-8 bytes with MD5 and writing the 16 digest bytes as 32
 * lowercase hex characters.
 */
package com.bridenor.utils;

import java.security.MessageDigest;

/**
 * 请求签名：md5，小写十六进制
 */
public class SignUtils {

    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty string instead of a signature.
            return "";
        }
    }
}
