/*
 * Reads the stored profile and sends its email with the event, region and timestamp through the
 * user repository. The reply is then turned into a result. Unlike most use cases here, the error
 * keeps the HTTP response code.
 */
package com.belrelia.sdk.usecases.user.covid.save

import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Saves the signed-in user's COVID agreement for the event [Request.eventId]; with nobody signed in
 * it fails without a call.
 */
class PostCovidAgreement(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val userRepository: UserRepository
) : AsyncUseCase<PostCovidAgreement.Request, PostCovidAgreement.Response>() {

    /**
     * The fields go to the repository call unchanged; the timestamp is not checked or converted
     * here.
     */
    data class Request(val eventId: String, val regionId: String, val timestamp: Long)

    /**
     * Carries no fields; success is shown only by non-null data, built whenever the reply holds
     * any data.
     */
    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // A missing profile gives an IllegalStateException error rather than the unauthorized API
        // error that other use cases return.
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(error = UseCase.Error(IllegalStateException("No user is signed in")))
        val apiResponse = userRepository
            .saveCovidAgreement(profile.email, request.eventId, request.regionId, request.timestamp)
            .executeAsync()
        // responseCode is attached to the error so callers can tell apart the server's failure
        // statuses.
        return UseCase.Result(
            data = apiResponse.data?.let { Response() },
            error = apiResponse.error?.let { UseCase.Error(it, apiResponse.responseCode) }
        )
    }
}
