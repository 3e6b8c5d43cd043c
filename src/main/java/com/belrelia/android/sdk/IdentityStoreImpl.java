/*
 * Persists one user identity in the private SharedPreferences file "identity_manager" and tells
 * registered listeners after every change. Each setter commits its key, then rebuilds the whole
 * identity with getIdentity and passes it to every listener in registration order. getIdentity
 * returns null until setAppId has run at least once, because only setAppId writes the has_identity
 * flag.
 */
package com.belrelia.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.dagger.ForApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

final class IdentityStoreImpl implements IdentityStore {
    /**
     * Written true only by setAppId and never cleared here; it gates whether getIdentity builds an
     * object at all.
     */
    private static final String KEY_HAS_IDENTITY = "has_identity";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private final SharedPreferences prefs;

    private final List<IdentityListener> identityListeners;

    @Inject
    public IdentityStoreImpl(@ForApplication Context context) {
        prefs = context.getSharedPreferences("identity_manager", Context.MODE_PRIVATE);
        identityListeners = new ArrayList<>();
    }

    @Override
    public UserIdentity getIdentity() {
        final UserIdentity identity;
        // Without the flag, a stored user id or token is ignored: calling setUserId(5) first
        // stores "5" but listeners receive null.
        if (prefs.getBoolean(KEY_HAS_IDENTITY, false)) {
            identity = new UserIdentity();

            final String appId = prefs.getString(KEY_APP_ID, null);
            identity.setAxsAppId(appId);

            final String userIdString = prefs.getString(KEY_USER_ID, null);
            // The id is kept as a string so a null id can be stored, and putString with null
            // removes the key; setUserId writes only Integer.toString output, so parseInt gets a
            // number.
            if (userIdString != null) {
                identity.setAxsUserId(Integer.parseInt(userIdString));
            }

            final String accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
            identity.setAccessToken(accessToken);
        } else {
            identity = null;
        }

        return identity;
    }

    @Override
    public void setAppId(String appId) {
        // commit writes synchronously, so the getIdentity call inside the broadcast sees the new
        // app id.
        prefs.edit().putBoolean(KEY_HAS_IDENTITY, true).putString(KEY_APP_ID, appId).commit();

        broadcastIdentitySet();
    }

    @Override
    public void setUserId(Integer userId) {
        // A null userId removes the key, and getIdentity then leaves the identity's user id unset.
        prefs.edit().putString(KEY_USER_ID, userId == null ? null : userId.toString()).commit();

        broadcastIdentitySet();
    }

    @Override
    public void setAccessToken(String accessToken) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).commit();

        broadcastIdentitySet();
    }

    @Override
    public void addIdentityListener(IdentityListener identityListener) {
        // Listeners are never removed, and adding the same one twice makes it fire twice; the list
        // is not synchronized.
        identityListeners.add(identityListener);
    }

    /**
     * Every listener receives the same UserIdentity instance, which is null while has_identity is
     * unset.
     */
    private void broadcastIdentitySet() {
        final UserIdentity identity = getIdentity();
        for (IdentityListener identityListener : identityListeners) {
            identityListener.onIdentitySet(identity);
        }
    }
}
