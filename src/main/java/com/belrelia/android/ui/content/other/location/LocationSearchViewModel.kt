/*
 * Backs a location search screen: keyword search, details lookup, IP-based location, and choosing
 * a location that is saved to the local repository and the search history. performSearch stores
 * each accepted query in searchQuery before loading results. repeatSearch reruns that stored query
 * with force set, so the same-query guard does not block it.
 */
package com.belrelia.android.ui.content.other.location

import com.belrelia.android.data.managers.SearchHistoryManager
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.getIO
import com.belrelia.sdk.usecases.location.GetLocationByIP
import com.belrelia.sdk.usecases.location.GetLocationById
import com.belrelia.sdk.usecases.location.GetLocationsByKeyword
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LocationSearchViewModel(
    private val getLocationsByKeyword: GetLocationsByKeyword,
    private val getLocationByIP: GetLocationByIP,
    private val getLocationById: GetLocationById,
    private val localDataRepository: LocalDataRepository,
    private val searchHistoryManager: SearchHistoryManager
) : BaseViewModel() {

    /**
     * Seeded once from the repository's history when the view model is built; nothing here updates
     * it after setSelectedLocation records a new item.
     */
    val recentLocations = AppLiveData(localDataRepository.locationSearchHistory)
    val searchQuery = AppLiveData("")
    val searchResults = LoadableLiveData<List<AXSLocation>>(null)
    val locationDetailsLoader = LoadableLiveData<AXSLocation>(null)

    fun getSelectedLocation() = localDataRepository.selectedLocation

    suspend fun getLocationByIP() = withContext(getIO()) {
        getLocationByIP.invoke(GetLocationByIP.Request()).data?.location
    }

    fun loadSelectedLocationDetails(location: AXSLocation) {
        locationDetailsLoader.load(scope) {
            // When the lookup returns no location, the passed location is returned unchanged.
            // Otherwise only countryCode, stateProvince and city come from the fetched record, and
            // every other field is kept.
            getLocationById.invoke(GetLocationById.Request(location.id)).data?.location?.let {
                location.copy(
                    countryCode = it.countryCode,
                    stateProvince = it.stateProvince,
                    city = it.city
                )
            } ?: location
        }
    }

    fun performSearch(query: String, force: Boolean = false) {
        // Calling with "Par" twice returns early the second time, while force true reloads it.
        if (searchQuery.value == query && force.not()) return // Do not search for the same things

        searchQuery.value = query

        // A blank query such as "  " is still stored but clears the results to null without
        // calling the search.
        if (query.isBlank()) {
            searchResults.setValue(null)
        } else {
            searchResults.load(scope) {
                delay(1000) // Debounce while the user is typing
                getLocationsByKeyword.invoke(GetLocationsByKeyword.Request(query)).data?.locations
            }
        }
    }

    fun repeatSearch() = performSearch(searchQuery.value, true)

    fun setSelectedLocation(location: AXSLocation) {
        searchHistoryManager.putLocationSearchHistoryItem(location)
        localDataRepository.selectedLocation = location
    }
}
