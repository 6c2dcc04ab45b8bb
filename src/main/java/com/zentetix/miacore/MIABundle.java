/*
 * The application object: on process start it records itself as the static instance, sets up the
 * shared singletons (installation data, release mode, factory, lifecycle manager, logger,
 * permission and navigation managers) and starts the cart and API services. It adds itself as a
 * listener to the lifecycle manager, and that manager is registered for the platform's component
 * and activity callbacks. onAppTrimMemory, onAppLowMemory and onTerminate all call finalizeAll,
 * which resets the stored menu position and finalizes the offline cache. getInstance returns null
 * until onCreate has run, so the static entry points ableCrashReport and startBeaconManager depend
 * on that order.
 */
package com.zentetix.miacore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.zentetix.miacore.api.MIAApiService;
import com.zentetix.miacore.beacons.MIABeaconService;
import com.zentetix.miacore.beacons.Transition;
import com.zentetix.miacore.core.AppPreference;
import com.zentetix.miacore.core.IPConstants;
import com.zentetix.miacore.core.NavigationFactory;
import com.zentetix.miacore.lifecycle.LifecycleListener;
import com.zentetix.miacore.lifecycle.LifecycleManager;
import com.zentetix.miacore.logger.Logger;
import com.zentetix.miacore.logger.channels.BeaconChannel;
import com.zentetix.miacore.mcommerce.MIAShopCartService;
import com.zentetix.miacore.permissions.PermissionManager;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.services.MIAServiceLocator;
import com.zentetix.miacore.utils.ApplicationUtils;
import com.zentetix.miacore.utils.InstallationUtils;

import java.util.ArrayList;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        formKey = "Report",
        mailTo="support@crashreports.example"
)
public class MIABundle extends MultiDexApplication implements LifecycleListener {
    private static MIABundle instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so getInstance is non-null for anything that runs after this point,
        // including ableCrashReport.
        instance = this;

        //Glide keeps its request under a dedicated view tag id
        ViewTarget.setTagId(R.id.glide_image_tag);

        InstallationUtils.initialize();
        ApplicationUtils.setReleaseMode(getApplicationContext());
        Factory.initialize();
        LifecycleManager.initialize();
        // The manager is initialized before this listener is added and before it is registered for
        // platform callbacks below.
        LifecycleManager.getInstance().addListener(this);
        Logger.initialize(getApplicationContext());

        PermissionManager.setInstance(new PermissionManager());
        NavigationFactory.setInstance(new NavigationFactory());

        // The menu position starts at 0 on each process start, and finalizePreferences writes the
        // same value on trim, low memory and terminate.
        AppPreference.getInstance(this).putInt("menu_last_pos", 0);

        registerComponentCallbacks(LifecycleManager.getInstance());
        registerActivityLifecycleCallbacks(LifecycleManager.getInstance());

        //===>starting Services
        MIAShopCartService.startService(getApplicationContext());
        MIAApiService.startService(getApplicationContext());
    }

    /**
     * Replaces any running beacon service with a new one built from the configured beacon
     * settings. It carries over the regions the old service reported as active; with no running
     * service, the list passed on is whatever a Transition built from null holds.
     */
    public void startBeaconManager() {
        Transition previous_transition = new Transition(null);
        if (MIABeaconService.getInstance() != null) {
            // The region list is cloned before destroy, so the copy survives whatever destroy does
            // to the original.
            previous_transition.setActiveRegions((ArrayList) MIABeaconService.getInstance().getActiveRegions().clone());
            MIABeaconService.getInstance().destroy();
        }

        // Goes through the static instance rather than this; after onCreate both are the same
        // object.
        MIABeaconService.createFromMap(MIABundle.getInstance().getApplicationContext(), IPConstants.ibeacons_settings, previous_transition.getActiveRegions());
    }

    @Override
    public void onAppConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onTerminate() {
        finalizeAll();
        super.onTerminate();
    }

    @Override
    public void onAppTrimMemory(int level) {
        finalizeAll();
        // Beacon log entries are sent only when the UI has been hidden; other trim levels only
        // finalize.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            BeaconChannel.getInstance().send();
        }
    }

    @Override
    public void onAppLowMemory() {
        finalizeAll();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static MIABundle getInstance()
    {
        return instance;
    }

    /**
     * Crash reporting starts only when this is called, and it needs onCreate to have set the
     * instance first.
     */
    public static void ableCrashReport(){
        ACRA.init(instance);
    }

    private void finalizeAll(){
        finalizePreferences();
        finalizeCache();
    }

    private void finalizePreferences(){
        AppPreference.getInstance(this).putInt("menu_last_pos", 0);
    }

    /**
     * Failures while finalizing the offline cache are printed and swallowed, so the memory
     * callbacks and termination continue.
     */
    private void finalizeCache(){
        try {
            MIAServiceLocator.getInstance(this).getMIAOfflineCacheService().finalizeService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
