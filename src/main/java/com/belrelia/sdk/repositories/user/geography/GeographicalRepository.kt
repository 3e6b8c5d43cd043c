/*
 * Declares lookups for countries and states, both keyed by the same email, memberId and regionId,
 * and each returning an AXSCall that fails with AXSAuthorizationApiError.
 */
package com.belrelia.sdk.repositories.user.geography

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.geography.GetCountriesResponse
import com.belrelia.sdk.api.models.user.geography.GetStatesResponse
import com.belrelia.sdk.core.networking.AXSCall

interface GeographicalRepository {
    fun getCountries(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSCall<GetCountriesResponse, AXSAuthorizationApiError>

    fun getStates(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSCall<GetStatesResponse, AXSAuthorizationApiError>
}
