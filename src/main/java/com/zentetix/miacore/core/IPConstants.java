package com.zentetix.miacore.core;

import com.zentetix.miacore.MIABundle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The app's definition, read once from the asset app.json.
 */
public class IPConstants {
    public static JSONObject controllers;
    // Region name to beacon UUID.
    public static HashMap<String, String> ibeacons_settings = new HashMap<>();
    private static JSONObject keys;

    static {
        try (InputStream in = MIABundle.getInstance().getAssets().open("app.json")) {
            JSONObject app = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            controllers = app.getJSONObject("controllers");
            keys = app.getJSONObject("keys");
            JSONObject beacons = app.getJSONObject("ibeacons_settings");
            for (Iterator<String> names = beacons.keys(); names.hasNext(); ) {
                String name = names.next();
                ibeacons_settings.put(name, beacons.getString(name));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // The key of a raw text (the name of a string resource), or null.
    public static String getKeySafely(String raw) {
        try {
            return keys.optString(raw, null);
        } catch (Exception e) {
            return null;
        }
    }
}
