/*
 * Holds feature switches parsed from a JSON array of objects with name and is_open fields.
 * setSwitches replaces the whole map, and isSwitchOpen looks a key up in it, so setSwitches must
 * run first.
 */
package com.prilerel.view;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    private static HashMap<String, Boolean> switches;

    public static void setSwitches(final JSONArray switches) {
        storeSwitches(switches);
    }

    public static boolean isSwitchOpen(final String key) {
        // An empty map, such as one from an empty array, opens every switch, while a non-empty map
        // closes any name it lacks.
        if (switches.isEmpty()) return true;
        Log.d("bridenor", "key:" + key + ",,value::" + switches.get(key));
        if (switches.get(key) == null) return false;
        return switches.get(key);
    }

    private static void storeSwitches(final JSONArray jsonArray) {
        Log.d("bridenor", "jsonArray--->" + jsonArray);
        switches = new HashMap<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject item = (JSONObject) jsonArray.get(i);
                String name = item.optString("name");
                // Only an is_open of exactly 1 opens a switch; 0, 2 or a missing field (optInt
                // gives 0) close it. A duplicate name keeps its last value.
                boolean isOpen = item.optInt("is_open") == 1;
                switches.put(name, isOpen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
