/*
 * Runs the repository's term search limited to the event category and repackages the answer as a
 * typed page of events. The term, page, row count and optional location pass straight to
 * searchByTerm, whose call is awaited with executeAsync. The data half becomes a Response and the
 * error half a UseCase.Error, each mapped on its own, so the result can hold either, both or
 * neither.
 */
package com.belrelia.sdk.usecases.search

import com.belrelia.sdk.api.models.search.AXSSearchByCategoryData
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.repositories.search.SearchRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * One page of the events that match a search term, near the given location when there is one. The
 * first page also carries the top matches.
 */
class SearchEventsByTerm(
    private val searchRepository: SearchRepository
) : AsyncUseCase<SearchEventsByTerm.Request, SearchEventsByTerm.Response>() {

    data class Request(
        val term: String,
        val page: Int,
        val rows: Int,
        val location: AXSLocation?
    )

    data class Response(val results: AXSSearchByCategoryData<AXSTicketingEvent>)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = searchRepository.searchByTerm(
            request.term,
            AXSSearchCategory.Event,
            request.page,
            request.rows,
            request.location
        ).executeAsync()

        return UseCase.Result(
            data = response.data?.let {
                // Generic element types are erased at runtime, so this cast only checks that
                // topMatch is a List or null; the suppression silences the compiler's warning
                // about the unchecked element type.
                @Suppress("UNCHECKED_CAST")
                Response(AXSSearchByCategoryData(it.total, it.topMatch as List<AXSTicketingEvent>?, it.events))
            },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
