// Stand-in for the sign-in server of "mia.default_auth" (the MIA backend, not reachable here):
// accounts are kept in memory, and refusals carry HTTP-like codes.
package com.zentetix.miacore.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class MIAAuthServer {

    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code) {
            super("refused: " + code);
            this.code = code;
        }
    }

    private static final HashMap<String, JSONObject> accounts = new HashMap<>();

    public static synchronized JSONObject signup(JSONObject account) throws Refusal {
        String email = account.optString("email");
        if (email.isEmpty() || account.optString("password").isEmpty()) throw new Refusal(400);
        if (accounts.containsKey(email)) throw new Refusal(409);
        accounts.put(email, account);
        return answer(account, null);
    }

    public static synchronized JSONObject login(String email, String password) throws Refusal {
        JSONObject account = accounts.get(email);
        if (account == null || !account.optString("password").equals(password)) throw new Refusal(401);
        return answer(account, UUID.randomUUID().toString());
    }

    // The account without its password, with the login_token when there is one.
    private static JSONObject answer(JSONObject account, String login_token) {
        HashMap<String, Object> answer = new HashMap<>();
        for (Iterator<String> keys = account.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, account.opt(key));
        }
        answer.remove("password");
        if (login_token != null) answer.put("login_token", login_token);
        return new JSONObject(answer);
    }
}
