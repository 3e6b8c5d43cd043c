// Stand-in for the outside proximity SDK's PlaceEventListener (no registry serves the SDK): told
// when a visit to a place starts and ends.
package com.ralrelix.android;

public abstract class PlaceEventListener {

    public void onVisitStart(Visit visit) {
    }

    public void onVisitEnd(Visit visit) {
    }
}
