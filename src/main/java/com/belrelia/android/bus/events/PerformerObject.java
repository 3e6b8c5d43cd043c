package com.belrelia.android.bus.events;

import com.belrelia.android.api.responses.PerformerResponse;

/**
 * Bus payload for a performer response; identifier tells apart concurrent requests.
 */
public class PerformerObject {
  public PerformerResponse response;
  public int identifier; // use this flag to determine which request is pertinent.

  public PerformerObject(PerformerResponse response, int ident) {
    this.response = response;
    identifier = ident;
  }
}
