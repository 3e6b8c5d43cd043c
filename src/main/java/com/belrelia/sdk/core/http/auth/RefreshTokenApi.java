package com.belrelia.sdk.core.http.auth;

import com.belrelia.sdk.core.R;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.http.clients.NetworkClient;
import com.belrelia.sdk.core.http.exceptions.NotAuthorizedException;
import com.belrelia.sdk.core.models.AccessToken;

import java.util.HashMap;

/**
 * Builds the call that trades the refresh token of an existing AccessToken for a new one against
 * the OAuth host.
 */
public class RefreshTokenApi {

    private static final String REFRESH_TOKEN_ENDPOINT = "token";


    public NetworkCall<AccessToken> getRefreshTokenCall(AccessToken oldToken) {
        // With no refresh token there is nothing to send, so a call is returned that answers at
        // once, sync or async, with a NotAuthorizedException and never touches the network.
        if(oldToken.getRefreshToken() == null) {
            final NetworkResponse<AccessToken> response = new NetworkResponse<>(new NotAuthorizedException(Settings.getInstance().getContext().getResources().getString(R.string.axs_refresh_token_null)));
            return new NetworkCall<AccessToken>() {
                @Override
                public void executeAsync(NetworkCallback<AccessToken> callback) {
                    // The callback runs on the caller's thread, not posted to the main looper,
                    // unlike the async path in AxsNetworkClient.
                    callback.onReceived(response);
                }

                @Override
                public NetworkResponse<AccessToken> execute() {
                    return response;
                }
            };
        }else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("client_id", Settings.getInstance().getClientId());
            params.put("client_secret", Settings.getInstance().getClientSecret());
            params.put("grant_type", "refresh_token");
            params.put("refresh_token", oldToken.getRefreshToken());

            // Uses the plain AXS client, so prepareQuery still adds access_token, siteId and the
            // other defaults to the query. The credentials and the refresh token go in the JSON body
            // of a POST, as the newer layers' refresh requests send them, not in the URL.
            return NetworkClientProvider.getAxsClient(ApiType.OAuth)
                    .doCall(NetworkClient.RequestMethod.Post, REFRESH_TOKEN_ENDPOINT, new HashMap<String, Object>(),
                            new HashMap<String, Object>(), params, null, AccessToken.class);
        }
    }

}
