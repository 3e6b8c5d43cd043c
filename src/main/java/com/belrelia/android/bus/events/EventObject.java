package com.belrelia.android.bus.events;

import com.belrelia.android.api.responses.EventResponse;

/**
 * Bus payload for an event response.
 */
public class EventObject {
  public EventResponse response;
  /**
   * Subscribers compare identifier against the one they passed with the request and ignore posts
   * from other requests.
   */
  public int identifier; // use this flag to determine which request is pertinent.

  public EventObject(EventResponse response, int ident) {
    this.response = response;
    identifier = ident;
  }
}
