/*
 * Artist search result with the matching performers, a separate top-match list and the category
 * string of that top match.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Performer;

import java.util.List;

/**
 * Search response for artists
 */
public class SearchArtistResponse extends BaseResponse {

    public List<Performer> artists;
    public List<Performer> topMatch;
    public String topMatchCategory;
}
