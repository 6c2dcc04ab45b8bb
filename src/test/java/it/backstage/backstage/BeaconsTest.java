/*
 * Checks the application's beacon and memory callbacks. Restarting the beacon manager builds a new
 * service singleton that keeps some of the earlier regions in a separate list. The trim-memory,
 * low-memory and terminate callbacks each reset the saved menu position and delete the offline
 * cache. Only the UI_HIDDEN trim writes the active beacons to mia.log, and a second trim adds
 * nothing new.
 */
package it.backstage.backstage;

import android.content.ComponentCallbacks2;

import com.zentetix.miacore.beacons.MIABeaconService;
import com.zentetix.miacore.core.AppPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class BeaconsTest extends AppCase {
    /**
     * The test application is the app's Bundle class, which provides startBeaconManager and the
     * memory callbacks used below.
     */
    private final Bundle app = (Bundle) RuntimeEnvironment.getApplication();

    @Test
    public void restartCarriesTheActiveRegions() {
        app.startBeaconManager();
        MIABeaconService first = MIABeaconService.getInstance();
        assertTrue(first.getActiveRegions().isEmpty());
        first.didEnterRegion("entrance");
        first.didEnterRegion("stage");
        first.didEnterRegion("parking");
        // The second start replaces the singleton. It carries entrance and stage but not parking.
        app.startBeaconManager();
        MIABeaconService second = MIABeaconService.getInstance();
        assertNotSame(first, second);
        assertEquals(List.of("entrance", "stage"), second.getActiveRegions());
        // The regions are copied into a new list, not shared between the two services.
        assertNotSame(first.getActiveRegions(), second.getActiveRegions());
    }

    private File dirty() throws Exception {
        // Sets a non-zero menu position and creates a cache file, so each callback has state to
        // reset.
        AppPreference.getInstance(app).putInt("menu_last_pos", 3);
        File cache = new File(app.getCacheDir(), "offline_cache");
        cache.mkdirs();
        return Files.createFile(new File(cache, "page").toPath()).toFile();
    }

    private String log() throws Exception {
        File log = new File(app.getFilesDir(), "mia.log");
        return log.exists() ? Files.readString(log.toPath()) : "";
    }

    @Test
    public void trimLowMemoryAndTerminateResetState() throws Exception {
        app.startBeaconManager();
        MIABeaconService.getInstance().didEnterRegion("stage");
        // Dirties the state before each callback, so each one is shown to reset it on its own.
        for (Runnable finalize : new Runnable[] {() -> app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW), app::onLowMemory, app::onTerminate}) {
            File cached = dirty();
            finalize.run();
            assertEquals(0, app.getSharedPreferences("app_preferences", 0).getInt("menu_last_pos", -1));
            assertFalse(cached.exists());
        }
        // None of the three callbacks writes to the log.
        assertEquals("", log());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(log().contains("beacon stage [stage]\n"));
        String sent = log();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // The second UI_HIDDEN trim leaves the log unchanged.
        assertEquals(sent, log());
    }
}
