/*
 * Builds, without executing, the authorized GET and POST calls for the user's preferences at one
 * fixed path. Both calls deserialize their response into a UserPreference.
 */
package com.belrelia.sdk.core.models;

import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;

import java.util.HashMap;

class UserPreferencesApi {

    /**
     * The path uses a fixed 0 segment rather than a user id.
     */
    private static final String PREFERENCES_ENDPOINT = "users/0/preferences";

    NetworkCall<UserPreference> getUserPreferences() {
        NetworkClient client = NetworkClientProvider.getAuthorizedAxsClient();
        return client.doCall(
                NetworkClient.RequestMethod.Get,
                PREFERENCES_ENDPOINT,
                null,
                null,
                null,
                null,
                UserPreference.class
        );
    }

    /**
     * An empty params map is sent when barcode is null; the preferences object goes in the fifth
     * argument slot, where the GET passes null.
     */
    NetworkCall<UserPreference> updateUserPreferences(UserPreference userPreferences, String barcode) {
        HashMap<String, Object> params = new HashMap<>();
        if (barcode != null) {
            params.put("barcode_token", barcode);
        }
        NetworkClient client = NetworkClientProvider.getAuthorizedAxsClient();
        return client.doCall(
                NetworkClient.RequestMethod.Post,
                PREFERENCES_ENDPOINT,
                params,
                null,
                userPreferences,
                null,
                UserPreference.class
        );
    }
}
