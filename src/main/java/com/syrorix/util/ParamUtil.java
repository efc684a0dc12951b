/*
 * Turns a parameter map into JSON object text through org.json's JSONObject.
 */
package com.syrorix.util;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 把参数表转成json字符串
 */
public class ParamUtil {

    public String mapToString(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
