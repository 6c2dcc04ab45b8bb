/*
 * Stores strings by key in the private "object_store" preferences. Storing an existing key
 * overwrites it, and each change is applied in the background.
 */
package com.zentetix.miacore.objectstore;

import android.content.Context;
import android.content.SharedPreferences;

public class ObjectStore {
    private final SharedPreferences preferences;

    public ObjectStore(Context context) {
        preferences = context.getSharedPreferences("object_store", Context.MODE_PRIVATE);
    }

    public void store(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
