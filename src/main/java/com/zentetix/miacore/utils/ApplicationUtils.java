package com.zentetix.miacore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ApplicationUtils {
    public static boolean releaseMode;

    // Release mode is a build that is not debuggable.
    public static void setReleaseMode(Context context) {
        releaseMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
