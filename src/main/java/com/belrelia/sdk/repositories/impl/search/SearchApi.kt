/*
 * Builds the GET requests for the unified host's search endpoints and passes API_VERSION to
 * buildVersionUrl for both. Each method returns an AXSRequest and does not send it. Both requests
 * send the term as q and SEARCH_VERSION as v, and Gson parses each answer into its result type.
 * SearchApiRepository wraps the builders in AXSCall.
 */
package com.belrelia.sdk.repositories.impl.search

import com.belrelia.sdk.api.models.search.SearchByCategoryResult
import com.belrelia.sdk.api.models.search.SearchResultsResponse
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

/** API for the search: suggestions as a term is typed, and one category's results by term. */
internal class SearchApi(apiDelegate: AxsApiDelegate, gson: Gson) : BaseApi<AxsApiDelegate>(apiDelegate, gson) {

    fun searchSuggested(term: String) = AXSRequest<SearchResultsResponse, AXSApiError>(
        url = buildVersionUrl(ApiType.Unified, ENDPOINT_SEARCH_SUGGESTED, API_VERSION),
        method = AXSRequest.Method.GET,
        query = hashMapOf("q" to term, "v" to SEARCH_VERSION),
        reader = { parseJson<SearchResultsResponse>(it) },
    ).addRequiredParameters()

    /**
     * The category is sent as its enum name in lowercase, and page and rows are sent as decimal
     * strings. For example, page 2 with 20 rows gives page=2 and rows=20.
     */
    fun searchByTerm(term: String, category: AXSSearchCategory, page: Int, rows: Int, location: AXSLocation?): AXSRequest<SearchByCategoryResult, AXSApiError> {
        val params = hashMapOf(
            "q" to term,
            "category" to category.name.lowercase(),
            "page" to page.toString(),
            "rows" to rows.toString(),
            "v" to SEARCH_VERSION
        )
        // A null location sends neither lat nor long. A location sends both as Double.toString, so
        // 40.7 and -74.0 give lat=40.7 and long=-74.0.
        location?.also {
            params["lat"] = it.latitude.toString()
            params["long"] = it.longitude.toString()
        }
        return AXSRequest<SearchByCategoryResult, AXSApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_SEARCH_BY_TERM, API_VERSION),
            method = AXSRequest.Method.GET,
            query = params,
            reader = { parseJson<SearchByCategoryResult>(it) },
        ).addRequiredParameters()
    }

    companion object {
        /**
         * API_VERSION goes into the URL through buildVersionUrl. SEARCH_VERSION is a separate
         * value, sent in the query as v.
         */
        private const val API_VERSION = "v1"
        private const val SEARCH_VERSION = "2"
        private const val ENDPOINT_SEARCH_SUGGESTED = "search/suggest"
        private const val ENDPOINT_SEARCH_BY_TERM = "search"
    }
}
