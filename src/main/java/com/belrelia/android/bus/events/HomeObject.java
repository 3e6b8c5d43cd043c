/*
 * Bus payload pairing a home response with the int identifier passed as ident.
 */
package com.belrelia.android.bus.events;

import com.belrelia.android.api.responses.HomeResponse;

public class HomeObject {
  public HomeResponse response;
  public int identifier;

  public HomeObject(HomeResponse response, int ident) {
    this.response = response;
    identifier = ident;
  }
}
