/*
 * Declares the search contract, with each method returning an AXSCall typed by its success model
 * and AXSApiError: one takes only a term, the other a term inside a category.
 */
package com.belrelia.sdk.repositories.search

import com.belrelia.sdk.api.models.search.SearchByCategoryResult
import com.belrelia.sdk.api.models.search.SearchResultsResponse
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSSearchCategory

interface SearchRepository {

    fun searchSuggested(
        term: String
    ): AXSCall<SearchResultsResponse, AXSApiError>

    /**
     * The result is paged by page and rows, and location is nullable, so callers may search
     * without one.
     */
    fun searchByTerm(
        term: String,
        category: AXSSearchCategory,
        page: Int,
        rows: Int,
        location: AXSLocation?
    ): AXSCall<SearchByCategoryResult, AXSApiError>

}
