/*
 * Wraps a string-valued map as a JSONObject, as for the login form.
 */
package com.zentetix.miacore.utils;

import java.util.HashMap;

import org.json.JSONObject;

public class JSONUtils {

    public static JSONObject HashMapToJSONObject_StringValued(HashMap<String, String> map) {
        return new JSONObject(map);
    }
}
