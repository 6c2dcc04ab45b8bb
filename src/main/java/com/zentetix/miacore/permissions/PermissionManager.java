/*
 * A process-wide holder: getInstance returns whatever setInstance stored last, or null before any
 * call.
 */
package com.zentetix.miacore.permissions;

public class PermissionManager {
    private static PermissionManager instance;

    public static void setInstance(PermissionManager manager) {
        instance = manager;
    }

    public static PermissionManager getInstance() {
        return instance;
    }
}
