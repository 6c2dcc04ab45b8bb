/*
 * Base class for the Robolectric tests. After each test it clears library static fields by
 * reflection and destroys the beacon service singleton. It also gives helpers that build screens
 * from explicit intents, read the expandable label's body text, read what the dismiss segue saved
 * in preferences, and find a component by the fragment tag that holds its uid.
 */
package it.backstage.backstage;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.zentetix.miacore.R;
import com.zentetix.miacore.beacons.MIABeaconService;
import com.zentetix.miacore.components.base.MIABaseComponent;

import java.lang.reflect.Field;

import org.acra.ACRA;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric makes a new application for every test while library statics outlive it: they are
 * reset here after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @After
    public void resetStatics() throws Exception {
        // Both fields are static, so they would otherwise keep values tied to the previous test's
        // application; null lets the next application set them afresh.
        reset(ViewTarget.class, "tagId");
        reset(ACRA.class, "mApplication");
        // The beacon service is a singleton, so without this the next test would start with this
        // test's regions; BeaconsTest expects an empty list at first.
        if (MIABeaconService.getInstance() != null) MIABeaconService.getInstance().destroy();
    }

    private static void reset(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because the fields are static. A wrong field name throws
        // NoSuchFieldException and fails the test.
        field.set(null, null);
    }

    // The screen that the launcher starts, created and resumed.
    static Activity launch() throws Exception {
        // The manifest's launcher entry decides which screen this opens.
        return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("it.backstage.backstage"));
    }

    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit. setup()
        // drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    // The text of the expandable label's body.
    static String body(Activity screen) {
        // The body is the first child of the expandable label; the second child is its More/Less
        // action.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.expand_text_view)).getChildAt(0)).getText().toString();
    }

    // What the dismiss segue stored.
    static String stored() {
        // Null when nothing was stored or a plain dismiss has cleared the key.
        return RuntimeEnvironment.getApplication().getSharedPreferences("object_store", 0).getString("dismissSegueData", null);
    }

    static MIABaseComponent component(Activity screen, String uid) {
        // Components live as fragments tagged with the uid given in the controller configuration.
        return (MIABaseComponent) screen.getFragmentManager().findFragmentByTag(uid);
    }
}
