/*
 * Venue search result with the matching venues, a top-match list and the category of that top
 * match.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Venue;

import java.util.List;

/**
 * Search response for venues
 */
public class SearchVenueResponse extends BaseResponse {
    public List<Venue> venues;
    public List<Venue> topMatch;
    public String topMatchCategory;
}
