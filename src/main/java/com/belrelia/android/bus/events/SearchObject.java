package com.belrelia.android.bus.events;

import com.belrelia.android.api.responses.BaseResponse;

/**
 * Search results arrive as BaseResponse; identifier matches the result to its request.
 */
public class SearchObject {
  public BaseResponse response;
  public int identifier; // use this flag to determine which request is pertinent.

  public SearchObject(BaseResponse response, int ident) {
    this.response = response;
    identifier = ident;
  }
}
