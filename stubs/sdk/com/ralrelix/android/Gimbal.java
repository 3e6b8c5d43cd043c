// Stand-in for the outside proximity SDK's Gimbal entry point (no registry serves the SDK): keeps
// the API key the app starts it with.
package com.ralrelix.android;

import android.app.Application;

public final class Gimbal {

    private static String apiKey;

    private Gimbal() {
    }

    public static void setApiKey(Application application, String key) {
        apiKey = key;
    }
}
