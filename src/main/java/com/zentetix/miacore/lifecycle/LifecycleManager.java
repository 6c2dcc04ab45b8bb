/*
 * Fans out the app's component callbacks and every activity lifecycle event to the
 * LifecycleListeners, calling them in the order they were added. getInstance returns null until
 * initialize runs. The manager gets events only once it is registered with the Application for
 * both kinds of callback.
 */
package com.zentetix.miacore.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

// Hands each callback of the application on to the listeners.
public class LifecycleManager implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    private static LifecycleManager instance;

    /**
     * Nothing removes entries: a listener added twice is called twice per event.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public static void initialize() {
        // A second call replaces the manager, dropping every listener added to the old one.
        instance = new LifecycleManager();
    }

    public static LifecycleManager getInstance() {
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        // Adding a listener from inside a callback changes the list during iteration and throws
        // ConcurrentModificationException.
        listeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for (LifecycleListener listener : listeners) listener.onAppConfigurationChanged(configuration);
    }

    @Override
    public void onTrimMemory(int level) {
        // The level passes through unchanged, e.g. ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN.
        for (LifecycleListener listener : listeners) listener.onAppTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        for (LifecycleListener listener : listeners) listener.onAppLowMemory();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (LifecycleListener listener : listeners) listener.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleListener listener : listeners) listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener listener : listeners) listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener listener : listeners) listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener listener : listeners) listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The bundle is the one the activity is about to save, so listeners can write into it
        // here.
        for (LifecycleListener listener : listeners) listener.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener listener : listeners) listener.onActivityDestroyed(activity);
    }
}
