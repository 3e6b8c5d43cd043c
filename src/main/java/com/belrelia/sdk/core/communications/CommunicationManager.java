/*
 * Fetches and replaces the current user's communication preferences, reporting results through a
 * RequestListener. Each method reads the user id from the UserPreference singleton, gets a
 * NetworkCall from CommunicationsApi and runs it asynchronously. The callback passes the
 * CommunicationsList to onSuccess, or the response error to onFailure.
 */
package com.belrelia.sdk.core.communications;

import com.belrelia.sdk.core.communications.model.CommunicationsInfo;
import com.belrelia.sdk.core.communications.model.CommunicationsList;
import com.belrelia.sdk.core.events.RequestListener;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.models.UserPreference;

import java.util.List;

@Deprecated
public class CommunicationManager {
    private final CommunicationsApi api;

    public CommunicationManager() {
        api = new CommunicationsApi();
    }

    public void getCommunicationsPrefs(RequestListener<List<CommunicationsInfo>> listener) {
        // The id is read on every call, so a user change between calls is picked up. When an id is
        // present but no user is logged in, the api's call reports NotAuthorizedException through
        // onFailure.
        final NetworkCall<CommunicationsList> call = api.getCommunications(
                UserPreference.getInstance().getUserId());
        call.executeAsync(new NetworkCall.NetworkCallback<CommunicationsList>() {
            @Override
            public void onReceived(NetworkResponse<CommunicationsList> response) {
                if (response.isSuccessful()) {
                    // A null listener is allowed: the request still runs and its result is simply
                    // dropped.
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(response.getError());
                    }
                }
            }
        });
    }

    public void setCommunicationsPrefs(String payload,
                                       RequestListener<List<CommunicationsInfo>> listener) {
        final NetworkCall<CommunicationsList> call = api.setCommunications(
                UserPreference.getInstance().getUserId(), payload);
        // The callback handling matches the fetch, so a successful update also delivers the list
        // the server returns.
        call.executeAsync(new NetworkCall.NetworkCallback<CommunicationsList>() {
            @Override
            public void onReceived(NetworkResponse<CommunicationsList> response) {
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(response.getError());
                    }
                }
            }
        });
    }
}
