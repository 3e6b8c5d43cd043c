/*
 * Fetches suggestions as the user types by passing the term alone to the repository's
 * searchSuggested call, awaiting it, and unwrapping the answer's results list into a Response.
 */
package com.belrelia.sdk.usecases.search

import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.repositories.search.SearchRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Suggestions (events, artists and venues) for a search term as it is typed.
 */
class SearchSuggested(
    private val searchRepository: SearchRepository
) : AsyncUseCase<SearchSuggested.Request, SearchSuggested.Response>() {

    data class Request(val term: String)

    data class Response(val results: List<AXSSearchResult>)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = searchRepository.searchSuggested(request.term).executeAsync()

        /**
         * Data and error are mapped separately, so a call that yields neither gives a result
         * holding neither.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it.results) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
