/*
 * Implements SearchRepository by wrapping each SearchApi builder in an AXSCall. The arguments go
 * through unchanged, and the lambda builds the request.
 */
package com.belrelia.sdk.repositories.impl.search

import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.repositories.search.SearchRepository

internal class SearchApiRepository(private val api: SearchApi) : SearchRepository {

    override fun searchSuggested(term: String) = AXSCall { api.searchSuggested(term) }

    override fun searchByTerm(term: String, category: AXSSearchCategory, page: Int, rows: Int, location: AXSLocation?) =
        AXSCall { api.searchByTerm(term, category, page, rows, location) }
}
