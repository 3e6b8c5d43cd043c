/*
 * Runs asynchronous location lookups by keyword, by the caller's IP and by id, each through its
 * own LocationApi request, and reports the outcome to a RequestListener. The three methods follow
 * one pattern: they execute the call asynchronously, then send the response data to onSuccess when
 * the response is successful, or its error to onFailure otherwise.
 */
package com.belrelia.sdk.core.location;

import com.belrelia.sdk.core.events.RequestListener;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.location.api.models.LocationSearchResponse;
import com.belrelia.sdk.core.location.models.Location;

import java.util.List;

public class LocationManager {

    /**
     * A single LocationApi instance per manager, shared by all three lookups.
     */
    private final LocationApi api = new LocationApi();

    public void getLocationsByKeyword(String keyword, final RequestListener<List<Location>> listener) {
        api.searchByTerm(keyword).executeAsync(new NetworkCall.NetworkCallback<LocationSearchResponse>() {
            @Override
            public void onReceived(NetworkResponse<LocationSearchResponse> response) {
                // A null listener is allowed. The request is still sent and executed, and its
                // result is simply dropped when it arrives.
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData());
                } else if (listener != null) {
                    listener.onFailure(response.getError());
                }
            }
        });
    }

    public void getLocationByIP(final RequestListener<Location> listener) {
        api.lookupByIp().executeAsync(new NetworkCall.NetworkCallback<Location>() {
            @Override
            public void onReceived(NetworkResponse<Location> response) {
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData());
                } else if (listener != null) {
                    listener.onFailure(response.getError());
                }
            }
        });
    }

    public void getLocationById(long locationId, final RequestListener<Location> listener) {
        api.getLocationById(locationId).executeAsync(new NetworkCall.NetworkCallback<Location>() {
            @Override
            public void onReceived(NetworkResponse<Location> response) {
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData());
                } else if (listener != null) {
                    listener.onFailure(response.getError());
                }
            }
        });
    }

}
