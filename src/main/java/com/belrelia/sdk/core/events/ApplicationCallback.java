/*
 * Tracks app visibility and returns to the foreground from activity lifecycle and memory-trim
 * callbacks, through one shared instance and static flags. onTrimMemory with TRIM_MEMORY_UI_HIDDEN
 * marks the app as backgrounded. The next onActivityResumed clears that mark, sends a local
 * TRACKING_ACTION broadcast and records an "app active" page view. Without a background mark, the
 * first resume after the SDK reports itself installed records "app launched" once per process. A
 * count of started activities decides visibility when activities stop or are destroyed.
 */
package com.belrelia.sdk.core.events;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

/*
* Application Lifecycle callbacks class
* */
public class ApplicationCallback implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public static final String TRACKING_ACTION = "PeformDeviceTracking";
    private static final String TAG = ApplicationCallback.class.getSimpleName();
    /**
     * Built during class initialisation, while instance is still null, so the constructor check
     * passes only this once.
     */
    private static final ApplicationCallback instance = new ApplicationCallback();
    private static boolean isInBackground = false;
    private static boolean visible = false;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped, never below zero.
     */
    private static int startedCount = 0;
    private static boolean isLaunced = false;

    private ApplicationCallback() {
        //Prevents direct instantiation.
        if (instance != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

    /*
    * Returns whether the application is currently in visible state.
    * */
    public static boolean isVisible() {
        return visible;
    }

    public static ApplicationCallback getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        visible = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        visible = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isInBackground) {
            Log.d(TAG, "app came to foreground");
            isInBackground = false;
            //when app comes to foreground, notify listeners to perform device tracking.
            Intent intent = new Intent(TRACKING_ACTION);
            LocalBroadcastManager.getInstance(Settings.getInstance().getContext()).sendBroadcast(intent);
            //Track App Active event
            AnalyticsManager.getInstance().trackPageView("app active");
        } else {
            // If the installed status is still false, isLaunced stays false and a later resume can
            // still record the launch.
            if (!isLaunced && Settings.getInstance().getSDKInstalledStatus()) {
                //Track App Launched only if the sdk is installed successfully.
                isLaunced = true;
                //Track App launched event only on App launch
                Map<String, String> data = new HashMap<>();
                data.put("events", "event132");
                AnalyticsManager.getInstance().trackPageView("app launched", data);
            }
        }
        visible = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing always hides; a later resume or start sets it back to true.
        visible = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // With two started activities, one stop leaves 1 and visible stays true; a stop at 0 stays
        // at 0.
        startedCount = Math.max(0, startedCount - 1);
        visible = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        visible = startedCount > 0;
    }

    @Override
    public void onTrimMemory(int level) {
        // Only this level sets the background mark, which the next resume reads and clears.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Log.d(TAG, "app went to background");
            isInBackground = true;
        }
    }
}
