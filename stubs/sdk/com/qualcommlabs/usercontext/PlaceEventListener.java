// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: receives geofence events.
package com.qualcommlabs.usercontext;

import com.qualcommlabs.usercontext.protocol.PlaceEvent;

public interface PlaceEventListener {

    void placeEvent(PlaceEvent event);
}
