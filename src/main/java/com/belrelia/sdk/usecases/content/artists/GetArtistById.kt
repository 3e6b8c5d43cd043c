/*
 * Fetches one artist through the artists repository and wraps it, or the repository's error, in a
 * use-case result; GetEventsForArtist builds on it.
 */
package com.belrelia.sdk.usecases.content.artists

import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.repositories.content.artists.ArtistsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Looks up a single artist, with its events, by its identifier.
 */
class GetArtistById(
    private val artistsRepository: ArtistsRepository
) : AsyncUseCase<GetArtistById.Request, GetArtistById.Response>() {

    data class Request(val artistId: String)

    data class Response(val artist: AXSTicketingArtist)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = artistsRepository.getArtistById(request.artistId).executeAsync()

        /**
         * Data and error are mapped independently, so a reply with neither gives a result that is
         * not successful yet holds no error.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
