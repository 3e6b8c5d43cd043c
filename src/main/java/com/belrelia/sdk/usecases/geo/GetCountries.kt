/*
 * Builds the country list for a member and region, with each country carrying its own states. The
 * current user profile is loaded first because its email is needed by both the repository
 * countries call and the GetStates use case. The countries result is awaited and checked before
 * the states result, so a countries failure is reported even when states also fail. States are
 * grouped under countries only after both calls succeed.
 */
package com.belrelia.sdk.usecases.geo

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.models.AXSCountry
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSState
import com.belrelia.sdk.repositories.user.geography.GeographicalRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetCountries internal constructor(
    private val getStates: GetStates,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val repository: GeographicalRepository
): AsyncUseCase<GetCountries.Request, GetCountries.Response>() {

    data class Request(
        val memberId: Long,
        val region: AXSRegionData
    )

    data class Response(
        val countries: List<AXSCountry>
    )

    override suspend fun execute(request: Request): UseCase.Result<Response> {

        val profileResult = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request())
        /**
         * A missing profile, whether from an error or from absent data, ends the use case with an
         * authorization error flagged unauthorized, and neither countries nor states are
         * requested.
         */
        val profile = (profileResult.data)?.profile ?: return UseCase.Result(
            error = UseCase.Error(AXSAuthorizationApiError().with {
                unauthorized = true
            })
        )

        val getCountriesRequest = coroutineScope {
            async {
                repository.getCountries(
                    email = profile.email,
                    memberId = request.memberId,
                    regionId = request.region.regionId
                ).executeAsync()
            }
        }

        val getStatesRequest = coroutineScope {
            async {
                getStates.invoke(
                    GetStates.Request(
                        email = profile.email,
                        memberId = request.memberId,
                        region = request.region
                    )
                )
            }
        }

        val countriesResponse = getCountriesRequest.await()
        /**
         * Null country data returns the repository error wrapped in UseCase.Error. If the
         * repository gave neither data nor error, the result has neither.
         */
        val countries = (countriesResponse.data)?.countries ?: return UseCase.Result(
            error = countriesResponse.error?.let { UseCase.Error(it) }
        )

        val statesResult = getStatesRequest.await()
        val states = (statesResult.data)?.states
        /**
         * Both the data and its states list must be non-null; otherwise the GetStates error is
         * passed through unchanged.
         */
        if (statesResult.data == null || states == null) return UseCase.Result(
            error = statesResult.error
        )

        // Attach to each country the states that belong to it
        val mappedCountries = mutableListOf<AXSCountry>()
        /**
         * Countries keep their order, and each gets a new list of matching states in their
         * original order. For example, with countries 1 and 3, states with countryId 1, 2, 1 give
         * country 1 two states and country 3 an empty list, and the state for 2 is dropped.
         */
        countries.forEach { country ->
            val mappedStates = mutableListOf<AXSState>()
            states.forEach { state ->
                if (state.countryId == country.id) {
                    mappedStates.add(state)
                }
            }
            mappedCountries.add(country.copy(states = mappedStates))
        }

        return UseCase.Result(
            data = Response(
                countries = mappedCountries
            )
        )
    }

}
