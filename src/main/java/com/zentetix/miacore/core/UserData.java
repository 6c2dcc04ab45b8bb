/*
 * Exposes the signed-in user's session entries; getInstance builds a new wrapper on each call.
 */
package com.zentetix.miacore.core;

import android.content.Context;

import java.util.HashMap;

public class UserData {
    private final Context context;

    private UserData(Context context) {
        this.context = context;
    }

    public static UserData getInstance(Context context) {
        return new UserData(context);
    }

    // The signed-in user's entries: the session without its token.
    public HashMap<String, String> getAllUserData() {
        HashMap<String, String> data = SessionProvider.sessionManager(context);
        // sessionManager returns a fresh map, so removing the token here leaves the stored session
        // unchanged.
        data.remove("login_token");
        return data;
    }
}
