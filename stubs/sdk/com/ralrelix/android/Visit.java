// Stand-in for the outside proximity SDK's Visit (no registry serves the SDK): a visit to a place.
package com.ralrelix.android;

public class Visit {

    private final Place place;

    public Visit(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
