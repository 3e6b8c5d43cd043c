/*
 * Builds the network calls that read and replace a user's communication preferences at the
 * users/{id}/communications endpoint. Both methods share the same guard: with a non-null user id
 * but no logged-in user, they return a local NetworkCall that never reaches the network and hands
 * back a NotAuthorizedException response, both from execute and from executeAsync. Otherwise they
 * pass the id as a userId query parameter and delegate to the authorized client from
 * NetworkClientProvider, which parses the reply into a CommunicationsList.
 */
package com.belrelia.sdk.core.communications;

import com.belrelia.sdk.core.communications.model.CommunicationsList;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.http.clients.NetworkClient;
import com.belrelia.sdk.core.http.exceptions.NotAuthorizedException;
import com.belrelia.sdk.core.models.UserPreference;

import java.util.HashMap;
import java.util.Map;

class CommunicationsApi {
    /**
     * The %s is filled with the user id, so id 42 gives users/42/communications; the same id also
     * travels as the userId parameter.
     */
    private static final String COMMUNICATIONS_ENDPOINT = "users/%s/communications";
    private static final String PARAM_USER_ID = "userId";

    NetworkCall<CommunicationsList> getCommunications(String userId) {
        final String requestBody = null;
        final Map<String, String> headers = null;
        Map<String, Object> parameters;
        if (userId != null) {
            if (!UserPreference.getInstance().isUserLoggedIn()) {
                // The error response is built once and shared, so every execute or executeAsync on
                // the returned call yields the same NetworkResponse object. executeAsync invokes
                // the callback immediately on the caller's thread.
                final NetworkResponse<CommunicationsList> errorResponse = new NetworkResponse<>(new NotAuthorizedException());
                return new NetworkCall<CommunicationsList>() {
                    @Override
                    public void executeAsync(NetworkCallback<CommunicationsList> callback) {
                        callback.onReceived(errorResponse);
                    }

                    @Override
                    public NetworkResponse<CommunicationsList> execute() {
                        return errorResponse;
                    }
                };
            }
            parameters = new HashMap<>();
            parameters.put(PARAM_USER_ID, userId);
        }
        else {
            // A null id skips both the login check and the query parameter, and the request still
            // goes out with no parameters.
            parameters = null;
        }
        return NetworkClientProvider
                .getAuthorizedAxsClient()
                .doCall(NetworkClient.RequestMethod.Get,
                        String.format(COMMUNICATIONS_ENDPOINT, userId),
                        parameters,
                        headers,
                        requestBody,
                        null,
                        CommunicationsList.class);
    }

    /**
     * Follows the same flow as getCommunications but sends a POST with requestBody as the body,
     * passed through unchanged as the string the caller supplied.
     */
    NetworkCall<CommunicationsList> setCommunications(String userId, String requestBody) {
        final Map<String, String> headers = null;
        Map<String, Object> parameters;
        if (userId != null) {
            if (!UserPreference.getInstance().isUserLoggedIn()) {
                final NetworkResponse<CommunicationsList> errorResponse = new NetworkResponse<>(new NotAuthorizedException());
                return new NetworkCall<CommunicationsList>() {
                    @Override
                    public void executeAsync(NetworkCall.NetworkCallback<CommunicationsList> callback) {
                        callback.onReceived(errorResponse);
                    }

                    @Override
                    public NetworkResponse<CommunicationsList> execute() {
                        return errorResponse;
                    }
                };
            }
            parameters = new HashMap<>();
            parameters.put(PARAM_USER_ID, userId);
        }
        else {
            parameters = null;
        }
        return NetworkClientProvider
                .getAuthorizedAxsClient()
                .doCall(NetworkClient.RequestMethod.Post,
                        String.format(COMMUNICATIONS_ENDPOINT, userId),
                        parameters,
                        headers,
                        requestBody,
                        null,
                        CommunicationsList.class);
    }
}
