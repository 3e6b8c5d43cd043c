// Stand-in for the outside proximity SDK's PlaceManager (no registry serves the SDK): holds the
// place listeners and whether places are monitored. No beacons are seen here, so no visit arrives.
package com.ralrelix.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaceManager {

    private static PlaceManager instance;

    private final List<PlaceEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean monitoring;

    private PlaceManager() {
    }

    public static synchronized PlaceManager getInstance() {
        if (instance == null) {
            instance = new PlaceManager();
        }
        return instance;
    }

    public void addListener(PlaceEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaceEventListener listener) {
        listeners.remove(listener);
    }

    public void startMonitoring() {
        monitoring = true;
    }

    public void stopMonitoring() {
        monitoring = false;
    }
}
