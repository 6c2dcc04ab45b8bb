/*
 * Keeps the signed-in session in the private "mia_session" preferences. login asks MIAAuthServer,
 * then replaces the whole session with each top-level field of the answer, stored as a string.
 * logout clears it, and signup leaves it untouched.
 */
package com.zentetix.miacore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentetix.miacore.api.MIAAuthServer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The session of the signed-in user: the sign-in server's answer, login_token included.
 */
public class SessionProvider {

    private static SharedPreferences session(Context context) {
        return context.getSharedPreferences("mia_session", Context.MODE_PRIVATE);
    }

    public static HashMap<String, String> sessionManager(Context context) {
        HashMap<String, String> entries = new HashMap<>();
        // Every stored value is turned into text, so the map holds strings whatever type was
        // saved.
        for (Map.Entry<String, ?> entry : session(context).getAll().entrySet()) {
            entries.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return entries;
    }

    public static boolean haveLoginToken(Context context) {
        // A missing token reads as empty, so an absent token and a blank one both count as none.
        return !session(context).getString("login_token", "").isEmpty();
    }

    public static JSONObject login(Context context, JSONObject credentials) throws MIAAuthServer.Refusal {
        JSONObject answer = MIAAuthServer.login(credentials.optString("email"), credentials.optString("password"));
        // Reached only if the server answered: a Refusal thrown above leaves the old session
        // intact.
        SharedPreferences.Editor editor = session(context).edit().clear();
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, answer.optString(key));
        }
        editor.apply();
        return answer;
    }

    public static JSONObject signup(JSONObject account) throws MIAAuthServer.Refusal {
        return MIAAuthServer.signup(account);
    }

    public static void logout(Context context) {
        session(context).edit().clear().apply();
    }
}
