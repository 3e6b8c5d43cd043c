/*
 * Extends the AXS client so each request sends the signed-in user's access token. When that token
 * reports it is due for refresh, it is refreshed first on the calling thread. A failed refresh
 * signs the user out and answers with a not-authorized error instead of sending the request.
 */
package com.belrelia.sdk.core.http.clients;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.R;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.http.exceptions.NotAuthorizedException;
import com.belrelia.sdk.core.http.utils.HttpUtils;
import com.belrelia.sdk.core.managers.locale.LocalesRepository;
import com.belrelia.sdk.core.models.AccessToken;
import com.google.gson.Gson;

import java.util.HashMap;

public class AuthorizedAxsNetworkClient extends AxsNetworkClient {

    AuthorizedAxsNetworkClient(String host, NetworkClient baseClient, Gson gson,
                               LocalesRepository localesRepository) {
        super(host, baseClient, gson, localesRepository);
    }

    @Override
    protected void putToken(HashMap<String, Object> query) {
        // Without a current token it falls back to the parent's token source; prepareQuery calls
        // this only when the caller's query has no access_token.
        if(AccessToken.getCurrentAccessToken() != null) {
            query.put("access_token", AccessToken.getCurrentAccessToken().getAccessToken());
        }else{
            super.putToken(query);
        }
    }

    private boolean shouldRefreshToken() {
        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().shouldRefresh();
    }

    private void onTokenExpired() {
        AXSSDK.getUser().signOut();
    }

    @Override
    protected <T> NetworkResponse<T> executeRequest(RequestMethod requestMethod, String endpoint, HashMap<String, Object> query, HashMap<String, Object> headers, Object body, HashMap<String, String> fieldMap, Class<T> clazz, ResponseConverter<T> converter) {
        // The refresh is synchronous, so executeRequest blocks until it finishes; for async calls
        // this runs on the executor thread. prepareQuery, and with it putToken, runs after the
        // refresh, so the token is read only once the refresh is done.
        if(shouldRefreshToken()) {
            NetworkResponse<AccessToken> response = AccessToken.refreshAccessToken();
            if (response.getData() == null) {
                onTokenExpired();
                return new NetworkResponse<>(new NotAuthorizedException(Settings.getInstance().getContext().getResources().getString(R.string.axs_refresh_token_null)));
            } else {
                return baseClient.doCall(requestMethod, HttpUtils.buildUrl(host, endpoint), prepareQuery(query), prepareHeaders(headers), body, fieldMap, clazz, converter).execute();
            }
        }else{
            return baseClient.doCall(requestMethod, HttpUtils.buildUrl(host, endpoint), prepareQuery(query), prepareHeaders(headers), body, fieldMap, clazz, converter).execute();
        }
    }


}
