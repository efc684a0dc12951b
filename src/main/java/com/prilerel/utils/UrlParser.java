/*
 * Finds the first http or https address in a text with one precompiled pattern, and returns it, or
 * an empty string when there is none.
 */
package com.prilerel.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从一段文字或HTML里取出第一个网址
 */
public class UrlParser {
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

    public static String parseUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
