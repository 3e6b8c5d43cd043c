/*
 * Read-only value for one geofence hit: the place id, an enter or exit action and the event time.
 * The geofence listener builds it, and the client reads it to send the hit to the server.
 */
package com.belrelia.android.api.usercontext;

import com.belrelia.android.api.usercontext.models.UserContextHitAction;

/**
 * Data wrapper for our geofence hit received from Gimbal's user context sdk.
 */
final class GimbalGeofenceHit {

    private long time;

    public long getTime() {
        return time;
    }

    private UserContextHitAction action;

    public UserContextHitAction getAction() {
        return action;
    }

    private long placeId;

    public long getPlaceId() {
        return placeId;
    }

    public GimbalGeofenceHit(long placeId, UserContextHitAction action, long time) {
        this.placeId = placeId;
        this.action = action;
        this.time = time;
    }
}
