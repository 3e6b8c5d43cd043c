/*
 * Reads the common status fields plus a list of venues.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Venue;

import java.util.List;

public class VenueResponse extends BaseResponse {

    public List<Venue> venues;

}
