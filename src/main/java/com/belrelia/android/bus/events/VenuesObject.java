package com.belrelia.android.bus.events;

import com.belrelia.android.api.responses.VenueResponse;

/**
 * Bus payload for a venue response, tagged with the request identifier.
 */
public class VenuesObject {
  public VenueResponse response;
  public int identifier; // use this flag to determine which request is pertinent.

  public VenuesObject(VenueResponse response, int ident) {
    this.response = response;
    identifier = ident;
  }
}
