// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: registration for the SDK's push messages, which does nothing here.
package com.qualcommlabs.usercontext;

import android.content.Context;

public final class ContextPushNotificationsConnector {

    private ContextPushNotificationsConnector() {
    }

    public static void registerForRemoteNotification(Context context, String senderId) {
    }
}
