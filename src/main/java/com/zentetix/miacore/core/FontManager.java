/*
 * Loads typefaces from the app's assets by path and reuses them.
 */
package com.zentetix.miacore.core;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {
    /**
     * Static, so every instance shares it, and a font created for a path is reused by later calls
     * from any instance.
     */
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    private final Context context;

    private FontManager(Context context) {
        this.context = context;
    }

    public static FontManager getInstance(Context context) {
        // Only the application context is kept, so no activity is held.
        return new FontManager(context.getApplicationContext());
    }

    // A font from the app's assets, kept once loaded.
    public synchronized Typeface getFont(String name) {
        Typeface font = fonts.get(name);
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), name);
            fonts.put(name, font);
        }
        return font;
    }
}
