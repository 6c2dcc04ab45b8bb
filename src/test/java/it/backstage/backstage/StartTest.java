/*
 * Checks what starting the application sets up. The application is the app's Bundle class. The
 * controller factory resolves both screen names to their activities. The menu position starts at
 * 0. The shop cart service and then the API service are started. A separate test checks that
 * enabling crash reports gives ACRA an error reporter.
 */
package it.backstage.backstage;

import android.app.Application;

import com.zentetix.miacore.MIABundle;
import com.zentetix.miacore.api.MIAApiService;
import com.zentetix.miacore.core.LoginViewActivityNew;
import com.zentetix.miacore.mcommerce.MIAShopCartService;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.factories.Controller;

import it.backstage.backstage.controllers.RegistrationViewActivityNew;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppCase {

    @Test
    public void appStartsFromItsManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Bundle);
        // The registration name resolves to this app's subclass, and the login name to the library
        // screen.
        assertEquals(RegistrationViewActivityNew.class, Factory.of(Controller.class).resolve("registrationviewcontroller"));
        assertEquals(LoginViewActivityNew.class, Factory.of(Controller.class).resolve("loginviewcontroller"));
        assertEquals(0, app.getSharedPreferences("app_preferences", 0).getInt("menu_last_pos", -1));
        // getNextStartedService returns services in the order they were started, so the cart
        // service must come before the API service.
        assertEquals(MIAShopCartService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MIAApiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void ableCrashReportStartsAcra() {
        MIABundle.ableCrashReport();
        // AppCase clears ACRA's application after each test, so this reporter exists only for this
        // test.
        assertNotNull(ACRA.getErrorReporter());
    }
}
