/*
 * Submits Plus ID user details for a user id, together with the current region, and turns what the
 * repository returns into an access token. The region is looked up through GetCurrentRegion before
 * the repository call. On success, ParseOAuth converts the returned data into the token. A
 * repository error is wrapped in Error instead.
 */
package com.belrelia.sdk.usecases.user.auth.social.plusid

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.auth.ParseOAuth

class FillPlusIdDetails(
    private val repository: AuthRepository,
    private val parseOAuth: ParseOAuth,
    private val getCurrentRegion: GetCurrentRegion
) : AsyncUseCase<FillPlusIdDetails.Request, FillPlusIdDetails.Response>() {

    data class Request constructor(
        val uid: String,
        val details: AXSPlusIdUserDetails
    )

    data class Response internal constructor(
        val token: AXSAccessToken
    )

    override suspend fun execute(request: Request): Result<Response> {
        /**
         * The region is fetched on every call, so each submission uses the region that is current
         * at that moment.
         */
        val region = getCurrentRegion.invoke(GetCurrentRegion.Request()).data!!.region

        val response = repository
            .fillPlusIdDetails(request.uid, request.details, region)
            .executeAsync()

        /**
         * Data and error are mapped independently, so the Result carries whichever of the two the
         * repository filled in.
         */
        return Result(
            data = response.data?.let {
                Response(
                    parseOAuth
                        .invoke(ParseOAuth.Request(it))
                        .data!!
                        .token
                )
            },
            error = response.error?.let { Error(it) }
        )
    }
}
