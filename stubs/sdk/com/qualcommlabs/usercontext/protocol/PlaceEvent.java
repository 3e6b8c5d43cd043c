// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: a geofence event.
package com.qualcommlabs.usercontext.protocol;

public class PlaceEvent {

    private String name;
    private long placeId;
    private String eventType;
    private String placeType;
    private Place place;
    private long time;

    public String getName() {
        return name;
    }

    public long getPlaceId() {
        return placeId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPlaceType() {
        return placeType;
    }

    public Place getPlace() {
        return place;
    }

    public long getTime() {
        return time;
    }
}
