/*
 * Builds the two search requests sent through the client from NetworkClientProvider.getAxsClient:
 * a suggestion search and a paged search limited to one category. Both send the query as q and the
 * fixed search version as v. They add lat and long only when a location is given. SearchManager
 * executes the returned calls asynchronously.
 */
package com.belrelia.sdk.core.search;

import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;
import com.belrelia.sdk.core.location.models.Location;
import com.belrelia.sdk.core.search.api.models.SearchResultsResponse;
import com.belrelia.sdk.core.search.models.CategoryMapper;
import com.belrelia.sdk.core.search.models.SearchByCategoryResult;
import com.belrelia.sdk.core.search.models.SearchCategory;

import java.util.HashMap;
import java.util.Map;

class SearchApi {

    private static final String PARAM_SEARCH_VERSION = "v2";
    private static final String SEARCH_SUGGESTED_ENDPOINT = "search/suggest";
    private static final String SEARCH_BY_TERM_ENDPOINT = "search";

    /**
     * Suggestions take no paging or category. With a null location the query is sent without
     * coordinates.
     */
    NetworkCall<SearchResultsResponse> searchSuggested(String searchCriteria, Location location) {

        Map<String, Object> params = new HashMap<>();
        params.put("q", searchCriteria);
        params.put("v", PARAM_SEARCH_VERSION);

        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("long", location.getLongitude());
        }

        NetworkClient localNetworkClient = NetworkClientProvider.getAxsClient();
        return localNetworkClient.doCall(
                NetworkClient.RequestMethod.Get,
                SEARCH_SUGGESTED_ENDPOINT,
                params,
                null,
                null,
                null,
                SearchResultsResponse.class);
    }

    /**
     * page and rows pass through unchanged, so their numbering is whatever the server expects.
     * CategoryMapper turns the category enum into the id the server receives. Example: page 2, 20
     * rows and SearchCategory.Venue send page=2, rows=20 and the mapped Venue id.
     */
    NetworkCall<SearchByCategoryResult> searchByTerm(String searchCriteria, SearchCategory category, int page, int numberOfRows, Location location) {

        Map<String, Object> params = new HashMap<>();
        params.put("q", searchCriteria);
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("long", location.getLongitude());
        }
        params.put("page", page);
        params.put("rows", numberOfRows);
        params.put("category", CategoryMapper.getCategoryId(category));
        params.put("v", PARAM_SEARCH_VERSION);

        NetworkClient localNetworkClient = NetworkClientProvider.getAxsClient();

        return localNetworkClient.doCall(
                NetworkClient.RequestMethod.Get,
                SEARCH_BY_TERM_ENDPOINT,
                params,
                null,
                null,
                null,
                SearchByCategoryResult.class);
    }

}
