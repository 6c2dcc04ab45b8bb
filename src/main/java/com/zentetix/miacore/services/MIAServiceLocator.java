/*
 * Offers the offline cache service, which is this same object, and empties the cache folder.
 */
package com.zentetix.miacore.services;

import android.content.Context;

import java.io.File;

public class MIAServiceLocator {
    private final File offlineCache;

    private MIAServiceLocator(Context context) {
        offlineCache = new File(context.getCacheDir(), "offline_cache");
    }

    public static MIAServiceLocator getInstance(Context context) {
        return new MIAServiceLocator(context);
    }

    public MIAServiceLocator getMIAOfflineCacheService() {
        return this;
    }

    // The offline cache is a folder in the app's cache dir: emptied here.
    public void finalizeService() {
        File[] files = offlineCache.listFiles();
        // listFiles is null when the folder is missing, so nothing happens; a non-empty subfolder
        // stays, because delete fails on it.
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
    }
}
