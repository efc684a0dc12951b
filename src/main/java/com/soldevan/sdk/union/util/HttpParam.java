/*
 * Serializes key-value data into compact JSON object text with keys in a fixed order, and converts
 * a JSONObject back into a HashMap. Every value is turned into a string and quoted, so numbers and
 * booleans come out as JSON strings. The text is assembled by hand, with JSONObject.quote doing
 * the escaping, rather than through JSONObject's own toString.
 */
package com.soldevan.sdk.union.util;

import com.soldevan.sdk.union.common.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;

public class HttpParam {
    public static String map2JsonString(HashMap<String,Object> map) {
        // Keys follow natural, case-sensitive order, so {b=2, A=x} gives {"A":"x","b":"2"}. A null
        // key makes the TreeSet throw NullPointerException, and a null value becomes the string
        // "null".
        SortedSet<String> keys = new TreeSet<String>(map.keySet());
        String result = "{";
        for (String key : keys) {
            String value = String.valueOf(map.get(key));
            String keyquote = JSONObject.quote(key);
            String valuequote = JSONObject.quote(value);
            result = result + keyquote + ":" + valuequote + ",";
        }
        // Cuts the trailing comma; an empty map gives "{}".
        result = (result.endsWith(",") ? result.substring(0, result.length() - 1) : result) + "}";
        return result;
    }

    public static String map2JsonURLEncodeString(HashMap<String,Object> map) {
        SortedSet<String> keys = new TreeSet<String>(map.keySet());
        String result = "{";
        for (String key : keys) {
            String value = String.valueOf(map.get(key));
            String keyquote = JSONObject.quote(key);
            String valuequote = null;
            try {
                // Values are URL-encoded as UTF-8 before quoting, so "a b&c" becomes "a+b%26c";
                // keys are not encoded. If encoding fails, the whole pair is left out.
                valuequote = JSONObject.quote(URLEncoder.encode(value,"UTF-8"));
                result = result + keyquote + ":" + valuequote + ",";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        result = (result.endsWith(",") ? result.substring(0, result.length() - 1) : result) + "}";
        Log.d("HttpParam json result: " + result);
        return result;
    }

    public static String ksort (JSONObject paramsMap) {
        String[] keys = new String[paramsMap.length()];
        int n = 0;
        for (Iterator<String> iterator = paramsMap.keys(); iterator.hasNext(); n++) {
            keys[n] = iterator.next();
        }
        // Unlike the map variants, this order ignores case: keys b, C, a come out as a, b, C,
        // where natural order would give C, a, b.
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        String result = "{";
        for (String key : keys) {
            // For a JSON null, opt returns JSONObject.NULL, whose string form is "null".
            String value = String.valueOf(paramsMap.opt(key));
            String keyquote = JSONObject.quote(key);
            String valuequote = JSONObject.quote(value);
            result = result + keyquote + ":" + valuequote + ",";
        }
        result = (result.endsWith(",") ? result.substring(0, result.length() - 1) : result) + "}";
        return result;
    }

    /**
     * Makes a shallow copy: nested JSONObject or JSONArray values are stored as they are, not
     * converted.
     */
    public static HashMap<String,Object> jsonToMap(JSONObject jsonObject) {
        HashMap<String,Object> map = new HashMap<String,Object>();
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
            String key = iterator.next();
            Object value = jsonObject.opt(key);
            map.put(key, value);
        }
        Log.i("HttpParam json : " + jsonObject);
        Log.i("HttpParam map : " + map);
        return map;
    }

}
