/*
 * Drives library components on the launched login screen through their receptors and messages. The
 * dismiss segue merges gathered keys into stored data. The error decoder maps codes to label texts
 * along the junctions. The expandable label collapses long text behind a More/Less action. The
 * loading dialog only shows while the screen is resumed. Results are read back through the stored
 * preference, the label body, the view state and Robolectric's dialog shadow.
 */
package it.backstage.backstage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentetix.miacore.R;
import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.components.models.MessageModel;
import com.zentetix.miacore.core.LoginViewActivityNew;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

public class ComponentsTest extends AppCase {

    @Test
    public void dismissSegueStoresTheDataWithTheGatheredKeys() throws Exception {
        Activity screen = launch();
        MIABaseComponent segue = component(screen, "dismiss");
        // Dispatch messages only gather keys; nothing is stored until a dismiss receptor fires.
        segue.onMessageReceived(null, null, new MessageModel(new JSONObject("{segue: news}"), null, "dispatch_segue"));
        segue.onMessageReceived(null, null, new MessageModel(new JSONObject("{category: 4}"), null, "dispatch_category"));
        segue.receive("dismiss_segue.dismiss_with_data", new JSONObject("{id: 7}"));
        // The data's own keys come first, then the gathered segue and category, and the screen
        // finishes.
        assertEquals("{\"id\":7,\"segue\":\"news\",\"category\":4}", stored());
        assertTrue(screen.isFinishing());
        segue.receive("dismiss_segue.dismiss_with_data", new JSONArray("[1, 2]"));
        // An array is stored under "set" next to the gathered keys, and the earlier id is no
        // longer present.
        assertEquals("{\"segue\":\"news\",\"category\":4,\"set\":[1,2]}", stored());
        segue.receive("dismiss_segue.dismiss", null);
        // A plain dismiss removes the stored data.
        assertNull(stored());

        Activity back = launch();
        component(back, "dismiss").receive("dismiss_segue.dismiss_with_data", new JSONObject());
        back.onBackPressed();
        // After a dismiss with an empty object and a back press, nothing is stored and the screen
        // still finishes.
        assertNull(stored());
        assertTrue(back.isFinishing());
    }

    @Test
    public void errorDecoderMapsCodesToTextsAlongTheJunctions() throws Exception {
        Activity screen = launch();
        // auth.login_error goes to error.decode, and error.did_decode to r_body_text
        component(screen, "auth").fireSignal("loginError", new JSONObject("{code: '401'}"));
        assertEquals("Wrong email or password", body(screen));
        MIABaseComponent decoder = component(screen, "decoder");
        // A code written as "404.0" still maps to its text.
        decoder.receive("error.decode", new JSONObject("{code: '404.0'}"));
        assertEquals("Not found", body(screen));
        // An unknown code falls back to the general message.
        decoder.receive("error.decode", new JSONObject("{code: '418'}"));
        assertEquals("Something went wrong, try again", body(screen));
        // A bare string instead of an object also gets the general message.
        decoder.receive("error.decode", "401");
        assertEquals("Something went wrong, try again", body(screen));
    }

    @Test
    public void expandableLabelCollapsesAndExpands() throws Exception {
        Activity screen = launch();
        assertEquals("Sign in", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        ViewGroup label = (ViewGroup) screen.findViewById(R.id.expand_text_view);
        TextView text = (TextView) label.getChildAt(0);
        TextView action = (TextView) label.getChildAt(1);
        component(screen, "label").receive("r_body_text", "one\ntwo\nthree\nfour");
        // The label measures after layout, which runs on the main looper, so the looper is idled
        // before the lines are read.
        ShadowLooper.idleMainLooper();
        // Four lines collapse to a limit of 3 (60 / 20), with a More action shown.
        assertEquals(60 / 20, text.getMaxLines());
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("More", action.getText().toString());
        action.performClick();
        ShadowLooper.idleMainLooper();
        // Expanding lifts the limit to Integer.MAX_VALUE and relabels the action.
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        assertEquals("Less", action.getText().toString());
        component(screen, "label").receive("r_body_text", 42);
        ShadowLooper.idleMainLooper();
        // A non-string body clears the text and hides the action.
        assertEquals("", body(screen));
        assertEquals(View.GONE, action.getVisibility());
    }

    @Test
    public void loadingDialogShowsAndDismissesWhileResumed() throws Exception {
        Activity paused = Robolectric.buildActivity(LoginViewActivityNew.class).setup().pause().get();
        component(paused, "loading").receive("ui.loading_view.show", null);
        // While paused, show creates no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        MIABaseComponent loading = component(launch(), "loading");
        loading.receive("ui.loading_view.show", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        loading.receive("ui.loading_view.dismiss", null);
        // Dismiss does not hide the dialog at once.
        assertTrue(dialog.isShowing());
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        // It hides only after a real 1500 ms sleep and an idle looper.
        assertFalse(dialog.isShowing());
        // A JSON message with a loading key shows the dialog again.
        loading.onMessageReceived(null, null, new JSONObject("{loading: 1}"));
        assertTrue(dialog.isShowing());

        // After a rotation the new screen's dialog shows.
        Activity rotated = Robolectric.buildActivity(LoginViewActivityNew.class).setup().recreate().get();
        component(rotated, "loading").receive("ui.loading_view.show", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
