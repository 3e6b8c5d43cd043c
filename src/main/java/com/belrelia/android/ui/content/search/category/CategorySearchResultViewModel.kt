/*
 * Fetches events for the chosen categories one page at a time, using the current filter and the
 * stored selected location, and exposes them through a PaginationLiveData. A change to either the
 * filter or the location triggers reload, which clears the list and the total count and then
 * fetches again. Each request reads the filter dates, categories and location at the moment it is
 * sent.
 */
package com.belrelia.android.ui.content.search.category

import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.ui.content.search.Search
import com.belrelia.sdk.core.utils.toUTC
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.PaginationLiveData
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.usecases.content.events.GetEventByCategories

class CategorySearchResultViewModel(
    category: AXSTicketingCategory,
    private val getEventsByCategories: GetEventByCategories,
    private val localDataRepository: LocalDataRepository
) : BaseViewModel() {

    var totalEventsCount = 0; private set
    private val location = AppLiveData(localDataRepository.selectedLocation)
    val filter = AppLiveData(Search.CategoryFilters(null, null, listOf(category)))
    val events = PaginationLiveData<AXSTicketingEvent>(mutableListOf())

    companion object {
        private const val ITEMS_PER_PAGE = 10
        // This is added to pendingPage before the request is sent, so a pendingPage of 0 becomes
        // page 1 in the request.
        private const val PAGES_OFFSET = 1
    }

    /**
     * The explicit reload after the observers are registered issues the first fetch when the view
     * model is created.
     */
    init {
        location.observeLater(this@CategorySearchResultViewModel) {
            reload()
        }
        filter.observeLater(this@CategorySearchResultViewModel) {
            reload()
        }
        reload()
    }

    fun applyFilter(filter: Search.CategoryFilters) {
        this.filter.value = filter
    }

    fun invalidateSelectedLocation() {
        // The value is assigned only when the repository's location differs, so an unchanged
        // location does not trigger a reload through the observer.
        if (localDataRepository.selectedLocation != location.value) {
            location.value = localDataRepository.selectedLocation
        }
    }

    fun loadMoreEvents(forceLoad: Boolean = false) {
        val dates = filter.value
        events.load(scope, forceLoad) {
            val response = getEventsByCategories(
                GetEventByCategories.Request(
                    categories = dates.categories,
                    page = it.pendingPage + PAGES_OFFSET,
                    count = ITEMS_PER_PAGE,
                    startDate = dates.start?.toUTC(),
                    endDate = dates.end?.toUTC(),
                    location = location.value
                )
            )
            // The total comes from the response metadata. If the response data is null, the total
            // is left unchanged and the block yields null events.
            response.data?.apply {
                totalEventsCount = meta.total
            }?.events
        }
    }

    fun reload() {
        events.reset()
        totalEventsCount = 0
        loadMoreEvents(true)
    }
}
