/*
 * Implements GeographicalRepository by handing AXSCall a lambda that calls the matching
 * GeographicalApi method. The request, including the tokens it reads from apiDelegate, is built
 * only when AXSCall runs that lambda, not when getCountries or getStates returns.
 */
package com.belrelia.sdk.repositories.impl.user.geography

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.geography.GetCountriesResponse
import com.belrelia.sdk.api.models.user.geography.GetStatesResponse
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.repositories.user.geography.GeographicalRepository

internal class GeographicalApiRepository(
    private val api: GeographicalApi
) : GeographicalRepository {

    override fun getCountries(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSCall<GetCountriesResponse, AXSAuthorizationApiError> =
        AXSCall { api.getCountries(email, memberId, regionId) }

    override fun getStates(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSCall<GetStatesResponse, AXSAuthorizationApiError> =
        AXSCall { api.getStates(email, memberId, regionId) }
}
