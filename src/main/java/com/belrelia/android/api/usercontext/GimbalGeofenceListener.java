/*
 * Turns Gimbal place events into GimbalGeofenceHit values for one OnGeofenceHitListener. It is
 * registered with the place connector in startListening and removed in stopListening. Each place
 * event is logged and its type is mapped to enter or exit. Only mapped types are passed on, with
 * the place id and time. It also implements ContentListener, but its contentEvent does nothing.
 */
package com.belrelia.android.api.usercontext;

import android.content.Context;
import android.util.Log;

import com.belrelia.android.api.usercontext.models.UserContextHitAction;
import com.qsl.faar.protocol.PlaceEventType;
import com.qualcommlabs.usercontext.ContentListener;
import com.qualcommlabs.usercontext.ContextPlaceConnector;
import com.qualcommlabs.usercontext.ContextPlaceConnectorFactory;
import com.qualcommlabs.usercontext.PlaceEventListener;
import com.qualcommlabs.usercontext.protocol.ContentEvent;
import com.qualcommlabs.usercontext.protocol.PlaceEvent;

/**
 * Encapsulates the logic for receiving geofence hits from the raw events of the Gimbal
 * Usercontext SDK and sending them to a listener.
 */
final class GimbalGeofenceListener implements PlaceEventListener, ContentListener {

    interface OnGeofenceHitListener {
        void onGeofenceHit(GimbalGeofenceHit geofence);
    }

    private static final String TAG = "GimbalGeofenceListener";
    private ContextPlaceConnector contextPlaceConnector;

    private OnGeofenceHitListener listener;

    public GimbalGeofenceListener(Context context) {
        contextPlaceConnector = ContextPlaceConnectorFactory.get(context);
    }

    public void setOnGeofenceHitListener(OnGeofenceHitListener listener) {
        this.listener = listener;
    }

    @Override
    public void contentEvent(ContentEvent event) {
        // ignore
    }

    @Override
    public void placeEvent(PlaceEvent event) {
        // The log arguments, including the place's geofence text, are built for every event, even
        // when no listener is set.
        Log.d(TAG, String.format("Got a place event Name: %s PlaceId: %s EventType: %s: " +
                        "PlaceType: %s Geofence: %s",
                event.getName(), event.getPlaceId(), event.getEventType(),
                event.getPlaceType(), event.getPlace().getGeoFence().toString()));

        if (listener != null) {
            // The raw event type is looked up by name among the PlaceEventType constants before it
            // is mapped.
            PlaceEventType placeEventType = PlaceEventType.valueOf(event.getEventType());
            UserContextHitAction type = hitActionFromPlaceEventType(placeEventType);
            // A null action means the event was neither an arrival nor a departure, so it is
            // dropped.
            if (type != null) {
                GimbalGeofenceHit hit = new GimbalGeofenceHit(event.getPlaceId(), type, event.getTime());
                listener.onGeofenceHit(hit);
            }
        }
    }

    public void startListening() {
        contextPlaceConnector.addPlaceEventListener(this);
    }

    public void stopListening() {
        contextPlaceConnector.removePlaceEventListener(this);
    }


    /**
     * AT becomes ENTER and LEFT becomes EXIT; any other value falls through and returns null.
     */
    private static UserContextHitAction hitActionFromPlaceEventType(PlaceEventType type) {
        UserContextHitAction action = null;
        switch (type) {
            case AT:
                action = UserContextHitAction.ENTER;
                break;
            case LEFT:
                action = UserContextHitAction.EXIT;
                break;
        }
        return action;
    }

}
