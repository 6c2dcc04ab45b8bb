/*
 * Receives the callbacks that LifecycleManager forwards: three app-wide ones, prefixed onApp, and
 * seven per-activity ones that mirror Application.ActivityLifecycleCallbacks. Implementers must
 * provide all ten.
 */
package com.zentetix.miacore.lifecycle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifecycleListener {
    void onAppConfigurationChanged(Configuration configuration);

    void onAppTrimMemory(int level);

    void onAppLowMemory();

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
