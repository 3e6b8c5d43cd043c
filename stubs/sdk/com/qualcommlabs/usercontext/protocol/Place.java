// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: a place with its geofence.
package com.qualcommlabs.usercontext.protocol;

public class Place {

    private Object geoFence;

    public Object getGeoFence() {
        return geoFence;
    }
}
