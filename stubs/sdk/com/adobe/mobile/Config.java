// Stand-in for the Adobe Mobile SDK's Config (not served by the registries here), called members
// only: the settings are kept, nothing is sent anywhere.
package com.adobe.mobile;

import android.content.Context;

public final class Config {

    private static Context context;
    private static boolean debugLogging;
    private static boolean collectingLifecycleData;

    private Config() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static void setDebugLogging(Boolean enabled) {
        debugLogging = enabled;
    }

    public static void collectLifecycleData() {
        collectingLifecycleData = true;
    }

    public static void pauseCollectingLifecycleData() {
        collectingLifecycleData = false;
    }
}
