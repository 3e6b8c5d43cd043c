package com.belrelia.android.bus;

import com.squareup.otto.Bus;

/**
 * Holds the app's single Otto event bus, so events posted anywhere reach every subscriber.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
