/*
 * A component without a view that handles authentication requests arriving on its receptors
 * (login, logout, signup, status and login-data requests) by calling SessionProvider and reporting
 * each stage as signals. Every signal goes through fireSignalRecursivelyThroughParents, which
 * fires it here and then repeats it on the "mia.authentication" component of each parent
 * container, so enclosing screens see the same events. Login status is reported as 2 when a login
 * token exists and 0 otherwise. Separately, with the "mia.default_auth" channel configured, it
 * answers "dataRequested" messages by sending the stored session values back to every component
 * targeting it as a "dataChanged" message.
 */
package com.zentetix.miacore.components;

import android.os.Bundle;

import com.zentetix.miacore.api.MIAAuthServer;
import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.components.models.MessageModel;
import com.zentetix.miacore.core.SessionProvider;
import com.zentetix.miacore.core.UserData;
import com.zentetix.miacore.junctions.Receptor;
import com.zentetix.miacore.junctions.Receptors;
import com.zentetix.miacore.junctions.Signal;
import com.zentetix.miacore.junctions.Signals;
import com.zentetix.miacore.utils.JSONUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Receptors({
        @Receptor({"req_login_data", "onReqLoginData"}),
        @Receptor({"auth.signup", "onSignup"}),
        @Receptor({"auth.login", "onLogin"}),
        @Receptor({"auth.logout", "onLogout"}),
        @Receptor({"auth.request_status", "onRequestStatus"})
})

@Signals({
        @Signal({"login_data", "loginData"}),
        @Signal({"auth.status", "status"}),
        @Signal({"auth.will_login", "willLogin"}),
        @Signal({"auth.did_login", "didLogin"}),
        @Signal({"auth.login_error", "loginError"}),
        @Signal({"auth.login_did_end", "loginDidEnd"}),
        @Signal({"auth.did_login_payload", "didLoginPayload"}),
        @Signal({"auth.login_status_change", "loginStatusChange"}),

        @Signal({"auth.will_logout", "willLogout"}),
        @Signal({"auth.did_logout", "didLogout"}),
        @Signal({"auth.logout_error", "logoutError"}),
        @Signal({"auth.logout_did_end", "logoutDidEnd"}),

        @Signal({"auth.did_signup", "didSignup"}),
        @Signal({"auth.signup_error", "signupError"}),
        @Signal({"auth.will_signup", "willSignup"}),
        @Signal({"auth.signup_did_end", "signupDidEnd"})
})


public class MIAAuthenticationComponent extends MIABaseComponent
{
    // Read from the component's args in onCreate. It is empty when args is missing or has no such
    // key, and then the default-auth branch in onMessageReceived never matches.
    private String authentication_channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the channel read below is kept.
        setRetainInstance(true);

        try {
            authentication_channel = getComponent().optJSONObject("args").optString("authentication_channel");
        } catch (Exception e) {
            e.printStackTrace();
            authentication_channel = "";
        }

        componentIsReady();
    }

    private void onReqLoginData(Object data){
        // Ignores its argument and sends all stored user data, converted to a JSON object with
        // string values, as loginData.
        fireSignalRecursivelyThroughParents("loginData", JSONUtils.HashMapToJSONObject_StringValued(UserData.getInstance(getContext()).getAllUserData()));
    }

    @Override
    public Object onMessageReceived(String target, String source_controller, Object msg) {
        // Messages that are not a MessageModel are replaced by a fresh MessageModel rather than
        // cast.
        MessageModel m = new MessageModel();
        if(msg instanceof MessageModel){
            m = (MessageModel)msg;
        }

        if(m.getTrigger_event().equalsIgnoreCase("dataRequested") && authentication_channel.equalsIgnoreCase("mia.default_auth")){
            //Default mia authentication: answer with the stored session data
            JSONObject user_data = new JSONObject();
            HashMap<String, String> user_data_prefs = SessionProvider.sessionManager(getContext());
            // A null or empty session map yields an empty JSON object, which is still sent.
            if(user_data_prefs != null && user_data_prefs.size() > 0){
                for (Map.Entry<String, String> entry : user_data_prefs.entrySet()) {
                    try {
                        user_data.put(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reuses m to carry the session data under the "dataChanged" trigger.
            m = new MessageModel(user_data, null, "dataChanged");

            //Send back to the components targeting this one
            getDispatcher().dispatchMessageToAllTargeting(getComponent().optString("uid"), m);
        }

        // Always returns null; replies go out through the dispatcher, not through the return
        // value.
        return null;
    }

    // willLogin fires before the call; then didLogin, the payload and status 2, or the error code;
    // loginDidEnd fires last either way.
    private void onLogin(Object data){
        fireSignalRecursivelyThroughParents("willLogin", null);
        try {
            // data must be a JSONObject for the cast. Only a Refusal is turned into loginError,
            // and loginDidEnd follows on that path too.
            JSONObject payload = SessionProvider.login(getContext(), (JSONObject) data);
            fireSignalRecursivelyThroughParents("didLogin", null);
            fireSignalRecursivelyThroughParents("didLoginPayload", payload);
            fireSignalRecursivelyThroughParents("loginStatusChange", 2);
        } catch (MIAAuthServer.Refusal e) {
            fireSignalRecursivelyThroughParents("loginError", errorOf(e));
        }
        fireSignalRecursivelyThroughParents("loginDidEnd", null);
    }

    private void onLogout(Object data) {
        // Logout has no error path, and logoutDidEnd is fired before didLogout.
        fireSignalRecursivelyThroughParents("willLogout", null);
        SessionProvider.logout(getContext());
        fireSignalRecursivelyThroughParents("logoutDidEnd", null);
        fireSignalRecursivelyThroughParents("didLogout", null);
    }

    private void onRequestStatus(Object data){
        // 2 means a login token is stored and 0 means none, matching the 2 that a successful login
        // sends.
        fireSignalRecursivelyThroughParents("status", (SessionProvider.haveLoginToken(getContext()) ? 2 : 0));
    }

    private void onSignup(Object data){
        fireSignalRecursivelyThroughParents("willSignup", null);
        try {
            // The object returned by signup is itself the didSignup payload.
            fireSignalRecursivelyThroughParents("didSignup", SessionProvider.signup((JSONObject) data));
        } catch (MIAAuthServer.Refusal e) {
            fireSignalRecursivelyThroughParents("signupError", errorOf(e));
        }
        fireSignalRecursivelyThroughParents("signupDidEnd", null);
    }

    // The refusal as the error decoder reads it: {"code": "401"}.
    private JSONObject errorOf(MIAAuthServer.Refusal e){
        return new JSONObject(Collections.singletonMap("code", String.valueOf(e.code)));
    }

    // Each level fires locally; if its container is a child, it then fetches the parent
    // container's "mia.authentication" component and repeats there. The climb stops at the first
    // container that is not a child. The parent's component must be of this class for the cast to
    // succeed.
    private void fireSignalRecursivelyThroughParents(String signalName, Object data){
        fireSignal(signalName, data);

        if(getMiaBaseContainer().isChildController()){
            MIAAuthenticationComponent parent_instance = (MIAAuthenticationComponent) getMiaBaseContainer().getParent().getComponentByName("mia.authentication");
            parent_instance.fireSignalRecursivelyThroughParents(signalName, data);
        }
    }

    @Override
    public boolean hasUI() {
        // No view; the component only relays signals and messages.
        return false;
    }

    @Override
    public void onComponentsReady() { }

}
