/*
 * Drives sign-up, login and the auth component's signals through real screens built by
 * Robolectric. recorded() copies the login controller configuration, adds a second authentication
 * component and a Recorder, and adds junctions for chosen signals, so a test can read which
 * receptors fired and in what order. type() fills the form and presses send. The assertions then
 * check whether the screen is finishing, what the dismiss segue stored, and the label text. Each
 * test signs up its own email because nothing in AppCase clears the accounts between tests.
 */
package it.backstage.backstage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zentetix.miacore.R;
import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.components.models.MessageModel;
import com.zentetix.miacore.core.IPConstants;
import com.zentetix.miacore.core.LoginViewActivityNew;
import com.zentetix.miacore.core.NavigationFactory;
import com.zentetix.miacore.core.SessionProvider;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.Provider;
import com.zentetix.miacore.provider.factories.Component;

import it.backstage.backstage.controllers.RegistrationViewActivityNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends AppCase {

    // Records each receptor call and message that reaches it.
    public static class Recorder extends MIABaseComponent {
        /**
         * Static because the framework creates the component instance itself, so this list is how
         * the test reads it; recorded() clears it first.
         */
        static final ArrayList<String> got = new ArrayList<>();

        @Override
        public void receive(String receptor, Object data) {
            // String concatenation turns a null payload into "null", as in "auth.did_logout=null".
            got.add(receptor + "=" + data);
        }

        @Override
        public Object onMessageReceived(String target, String source, Object msg) {
            // Casts to MessageModel, so any other message type would throw a ClassCastException
            // here.
            got.add(target + ":" + ((MessageModel) msg).getTrigger_event() + "=" + ((MessageModel) msg).getMessage());
            return null;
        }

        @Override
        public boolean hasUI() {
            return false;
        }
    }

    // The login controller, with "other" on another channel, and a Recorder of the given signals.
    private static Activity recorded(String... signals) throws Exception {
        Recorder.got.clear();
        // Maps the configuration name test.recorder to the Recorder class so the controller can
        // create it.
        Factory.of(Component.class).addCustomProvider(new Provider(new HashMap<>(Map.of("test.recorder", Recorder.class))));
        // Copies the definition through toString so the additions below do not change the shared
        // LoginViewController entry.
        JSONObject controller = new JSONObject(IPConstants.controllers.getJSONObject("LoginViewController").toString());
        // "other" listens on its own authentication channel. rec targets both auth and other,
        // which lets it receive messages that auth sends out.
        controller.getJSONArray("components").put(new JSONObject("{uid: other, name: mia.authentication, args: {authentication_channel: other}}"))
                .put(new JSONObject("{uid: rec, name: test.recorder, targets: [auth, other]}"));
        for (String signal : signals) {
            // Each junction's receptor has the same name as its signal, so a fired "auth.status"
            // with 2 is recorded as "auth.status=2".
            controller.getJSONArray("junctions").put(new JSONObject("{source: auth, target: rec, signal: " + signal + ", receptor: " + signal + "}"));
        }
        // Stored in the static controllers map under "recorded"; the intent extra below selects
        // it.
        IPConstants.controllers.put("recorded", controller);
        return open(new Intent(getApplication(), LoginViewActivityNew.class).putExtra("controller", "recorded"));
    }

    private static void type(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // Send hands the form to the controller's form receptor: auth.signup for registration, the
        // login receptor otherwise.
        screen.findViewById(R.id.send).performClick();
    }

    private static JSONObject credentials(String email, String password) throws Exception {
        // Built by string with single quotes, so a quote inside the email or password would break
        // the parse.
        return new JSONObject("{email: '" + email + "', password: '" + password + "'}");
    }

    @Test
    public void aNewUserSignsUpAndLogsIn() throws Exception {
        Activity signup = open(new Intent(getApplication(), RegistrationViewActivityNew.class));
        type(signup, "ada@example.com", "secret");
        // A successful sign-up finishes the screen and stores the account through the dismiss
        // segue, without the password.
        assertTrue(signup.isFinishing());
        assertEquals("{\"email\":\"ada@example.com\"}", stored());

        Activity again = open(new Intent(getApplication(), RegistrationViewActivityNew.class));
        type(again, "ada@example.com", "other");
        // A second sign-up with the same email is refused. The message appears in the label and
        // the screen stays open.
        assertEquals("This email already has an account", body(again));
        assertFalse(again.isFinishing());

        Activity login = launch();
        type(login, "ada@example.com", "wrong");
        assertEquals("Wrong email or password", body(login));
        // A failed login leaves no token in the session.
        assertFalse(SessionProvider.haveLoginToken(login));
        type(login, "ada@example.com", "secret");
        assertTrue(login.isFinishing());
        JSONObject payload = new JSONObject(stored());
        assertEquals("ada@example.com", payload.getString("email"));
        // The stored payload carries the same token that the session holds, and it does not carry
        // the password.
        assertEquals(SessionProvider.sessionManager(login).get("login_token"), payload.getString("login_token"));
        assertFalse(payload.has("password"));
    }

    @Test
    public void theAuthComponentAnswersDataStatusAndLogout() throws Exception {
        Activity screen = recorded("auth.status", "login_data", "auth.will_logout", "auth.logout_did_end", "auth.did_logout");
        MIABaseComponent auth = component(screen, "auth");
        // The account is created directly so that auth.login can succeed with the same
        // credentials.
        SessionProvider.signup(credentials("cy@example.com", "pw"));
        auth.receive("auth.login", credentials("cy@example.com", "pw"));
        String session = new JSONObject(SessionProvider.sessionManager(screen)).toString();
        // Only one dataChanged entry is expected, and it comes from auth carrying the session map,
        // so this request to "other" must record nothing.
        component(screen, "other").onMessageReceived("other", "recorded", new MessageModel(null, null, "dataRequested"));
        auth.onMessageReceived("auth", "recorded", new MessageModel(null, null, "dataRequested"));
        auth.receive("auth.request_status", null);
        auth.receive("req_login_data", null);
        // Logout fires will_logout, logout_did_end and did_logout in that order and empties the
        // session. After that, the status becomes 0 instead of 2.
        auth.receive("auth.logout", null);
        auth.receive("auth.request_status", null);
        // Recorder entries come out in firing order, so a change in signal order fails here.
        assertEquals(List.of("auth:dataChanged=" + session, "auth.status=2", "login_data={\"email\":\"cy@example.com\"}",
                "auth.will_logout=null", "auth.logout_did_end=null", "auth.did_logout=null", "auth.status=0"), Recorder.got);
        assertTrue(SessionProvider.sessionManager(screen).isEmpty());
    }

    @Test
    public void aChildControllerSignalsThroughItsParent() throws Exception {
        Activity login = launch();
        // Robolectric does not launch the started activity; open() below builds it from the
        // recorded intent.
        NavigationFactory.getInstance().navigate(component(login, "auth").getMiaBaseContainer(), "registrationviewcontroller");
        Activity child = open(shadowOf(login).getNextStartedActivity());
        assertTrue(child instanceof RegistrationViewActivityNew);
        // The child's container has the login container as its parent, which is the path that
        // child signals take.
        assertSame(component(login, "auth").getMiaBaseContainer(), component(child, "auth").getMiaBaseContainer().getParent());
        SessionProvider.signup(credentials("eve@example.com", "pw"));
        component(child, "auth").receive("auth.login", credentials("eve@example.com", "nope"));
        // The failure raised in the child shows in the parent's label.
        assertEquals("Wrong email or password", body(login));
        component(child, "auth").receive("auth.login", credentials("eve@example.com", "pw"));
        // A successful login in the child finishes the parent screen.
        assertTrue(login.isFinishing());
    }
}
