/*
 * Contract for a location context client. The host supplies an identity and activity lifecycle
 * calls, enables the service, then starts and stops listening for messages delivered through
 * OnMessageListener.
 */
package com.belrelia.android.api.usercontext;

import android.app.Activity;

import com.belrelia.android.api.identity.models.UserIdentity;

/**
 * AXS User context client abstract interface.
 */
public interface AXSUserContextClient {

    interface EnableUserContextCallback {
        void onComplete(boolean success);
    }

    interface OnMessageListener {
        void onMessage(UserContextMessage message);
    }

    void setIdentity(UserIdentity identity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void enableUserContext(Activity activity, EnableUserContextCallback callback);

    void startListening(OnMessageListener messageListener);

    void stopListening();
}
