/*
 * Contract for reading a stored user identity, setting its app id, user id and access token, and
 * registering listeners that receive an identity through onIdentitySet.
 */
package com.belrelia.android.sdk;

import com.belrelia.android.api.identity.models.UserIdentity;

public interface IdentityStore {
    public UserIdentity getIdentity();

    public void setAppId(String appId);

    public void setUserId(Integer userId);

    public void setAccessToken(String accessToken);

    public void addIdentityListener(IdentityListener identityListener);

    public interface IdentityListener {
        public void onIdentitySet(UserIdentity identity);
    }
}
