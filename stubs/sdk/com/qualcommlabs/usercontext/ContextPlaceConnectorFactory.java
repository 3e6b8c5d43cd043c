// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: gives the one geofence connection; no geofence events ever arrive since there is no service behind it.
package com.qualcommlabs.usercontext;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ContextPlaceConnectorFactory {

    private static ContextPlaceConnector connector;

    private ContextPlaceConnectorFactory() {
    }

    public static synchronized ContextPlaceConnector get(Context context) {
        if (connector == null) {
            connector = new ContextPlaceConnector() {
                private final List<PlaceEventListener> listeners = new ArrayList<>();

                @Override
                public void addPlaceEventListener(PlaceEventListener listener) {
                    listeners.add(listener);
                }

                @Override
                public void removePlaceEventListener(PlaceEventListener listener) {
                    listeners.remove(listener);
                }
            };
        }
        return connector;
    }
}
