/*
 * Builds the Graph API request that returns the id of the user who owns an access token. It uses
 * an external network client pointed at the Facebook base URL instead of the SDK's own client.
 */
package com.belrelia.sdk.core.repositories.login.facebook;

import com.belrelia.sdk.core.entities.network.responses.FacebookUserIdResponse;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;

import java.util.HashMap;
import java.util.Map;

class FacebookApi {

    private static final String FACEBOOK_BASE_URL = "https://graph.facebook.com/v2.9/";
    private static final String GET_USER_INFO_ENDPOINT = "me";

    /**
     * The token is sent as the access_token query parameter, and fields=id limits the reply to the
     * id. FacebookRepository executes the returned call asynchronously.
     */
    NetworkCall<FacebookUserIdResponse> getUserInfo(String userToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("fields", "id");
        params.put("access_token", userToken);

        NetworkClient localNetworkClient = NetworkClientProvider.getExternalClient(FACEBOOK_BASE_URL);
        return localNetworkClient.doCall(
                NetworkClient.RequestMethod.Get,
                GET_USER_INFO_ENDPOINT,
                params,
                null,
                null,
                null,
                FacebookUserIdResponse.class);
    }
}
