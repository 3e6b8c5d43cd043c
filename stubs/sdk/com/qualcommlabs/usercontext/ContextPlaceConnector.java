// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: the SDK's geofence connection.
package com.qualcommlabs.usercontext;

public interface ContextPlaceConnector {

    void addPlaceEventListener(PlaceEventListener listener);

    void removePlaceEventListener(PlaceEventListener listener);
}
