/*
 * Produces an artist's event list by running GetArtistById and keeping only the events of the
 * artist it returns.
 */
package com.belrelia.sdk.usecases.content.artists

import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * The events of an artist, as the artist lookup returns them.
 */
class GetEventsForArtist(
    private val getArtistById: GetArtistById
) : AsyncUseCase<GetEventsForArtist.Request, GetEventsForArtist.Response>() {

    data class Request(val artistId: String)

    data class Response(val events: List<AXSTicketingEvent>)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The suspend invoke runs the lookup in this coroutine; it does not launch a separate one.
         */
        val result = getArtistById(GetArtistById.Request(request.artistId))

        /**
         * The error passes through unchanged, since GetArtistById has already wrapped it.
         */
        return UseCase.Result(
            data = result.data?.let { Response(it.artist.events) },
            error = result.error
        )
    }
}
