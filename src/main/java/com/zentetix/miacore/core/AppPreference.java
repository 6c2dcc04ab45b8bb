/*
 * Writes ints to the private "app_preferences" file. getInstance returns a new wrapper per call,
 * and apply saves each value in the background without blocking.
 */
package com.zentetix.miacore.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance(Context context) {
        return new AppPreference(context);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
