/*
 * Builds a member's country list with each country's states attached. It runs the country and
 * state lookups at the same time and joins them by country id. Both dependencies are supplied as
 * providers that are invoked on each use. Country lookup needs a cached user profile for its
 * email; without one, it returns an unauthorized error with response code 0.
 */
package com.belrelia.sdk.core.api.user.geography

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.models.AXSCountry
import com.belrelia.sdk.models.AXSState
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import kotlinx.coroutines.async

class GeographicalRepository internal constructor(
    private val geoApiProvider: () -> GeographicalApi,
    private val cacheManagerProvider: () -> CacheManager
) {
    internal fun getStates(email: String, memberId: Long, regionId: String): AXSCall<List<AXSState>, AXSAuthorizationApiError> =
        AXSCall { geoApiProvider().getStates(email, memberId, regionId) }

    fun getCountries(memberId: Long, regionId: String): AXSCall<List<AXSCountry>, AXSAuthorizationApiError> {
        return AXSCall {
            val profile = cacheManagerProvider().userProfile
                ?: return@AXSCall AXSRequest<List<AXSCountry>, AXSAuthorizationApiError>(
                    null,
                    AXSAuthorizationApiError().with { unauthorized = true },
                    0
                )

            // Parallel execution of API calls
            val countriesTask = async {
                AXSCall { geoApiProvider().getCountries(profile.email, memberId, regionId) }.executeAsync()
            }
            val statesTask = async {
                getStates(profile.email, memberId, regionId).executeAsync()
            }
            val countriesRequest = countriesTask.await()
            val statesRequest = statesTask.await()
            when {
                // If both calls fail, the countries error is the one returned, converted to the
                // country-list result type.
                countriesRequest.data == null -> return@AXSCall countriesRequest.toRequest()
                // Countries succeeded but states failed, so no partial list is returned; the
                // states call's error and code pass through.
                statesRequest.data == null -> {
                    return@AXSCall AXSRequest<List<AXSCountry>, AXSAuthorizationApiError>(
                        null,
                        statesRequest.error,
                        statesRequest.responseCode
                    )
                }

                else -> {
                    // For example, countries 1 and 2 with states whose countryId values are 1, 1
                    // and 3 give country 1 two states and country 2 an empty list, and the state
                    // for country 3 is dropped.
                    val response = countriesRequest.data!!.map { country ->
                        val states = statesRequest.data!!.filter { it.countryId == country.id }
                        country.copy(states = states)
                    }
                    // The result reports the states call's error and response code, not those of
                    // the countries call.
                    return@AXSCall AXSRequest(response, statesRequest.error, statesRequest.responseCode)
                }
            }
        }
    }
}
