/*
 * Loads a category's rescheduled events page by page into pagination live data, plus a separate
 * featured list, for the stored selected location. Construction calls reload, which fetches the
 * featured events and then the first page through loadPage, the same call loadMoreEvents uses.
 * Requests keep the location captured here until invalidateSelectedLocation sees a different
 * stored one and clears and reloads both lists.
 */
package com.belrelia.android.ui.content.other.rescheduled

import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.PaginationLiveData
import com.belrelia.sdk.usecases.content.events.rescheduled.GetFeaturedRescheduledEventsForCategory
import com.belrelia.sdk.usecases.content.events.rescheduled.GetRescheduledEventsForCategory

class RescheduledEventsViewModel(
    val category: AXSTicketingCategory,
    private val getFeaturedRescheduledEventsForCategory: GetFeaturedRescheduledEventsForCategory,
    private val getRescheduledEventsForCategory: GetRescheduledEventsForCategory,
    private val localDataRepository: LocalDataRepository,
) : BaseViewModel() {

    // we will use this to compare against selected location when user comes back to the screen after selecting another location
    private var location = localDataRepository.selectedLocation

    val events = PaginationLiveData<AXSTicketingEvent>(emptyList())
    private var featuredEvents = mutableListOf<AXSTicketingEvent>()
    /**
     * Returns the list object itself; reload assigns a new list, so a reference taken earlier
     * keeps the old contents.
     */
    fun getFeaturedEvents() = featuredEvents

    init {
        reload()
    }

    fun invalidateSelectedLocation() {
        if (localDataRepository.selectedLocation != location) {
            location = localDataRepository.selectedLocation
            // Emptied in place so earlier references lose the old location's events too.
            featuredEvents.clear()
            events.reset()
            reload()
        }
    }

    fun loadMoreEvents() {
        events.load(scope, false, false) { paginationLiveDataState ->

            loadPage(paginationLiveDataState.pendingPage)
        }
    }

    /**
     * Shifts the pending page by the offset, e.g. pending page 0 requests page 1 with 10 rows;
     * null when the response has no data.
     */
    suspend fun loadPage(pendingPage: Int): List<AXSTicketingEvent>? =
        getRescheduledEventsForCategory(
            GetRescheduledEventsForCategory.Request(
                category, pendingPage + PAGES_OFFSET, ROWS_PER_PAGE, location
            )
        ).data?.events

    fun reload() {
        events.load(scope, true, true) {

            getFeaturedRescheduledEventsForCategory(
                GetFeaturedRescheduledEventsForCategory.Request(
                    category,location
                )
            ).data.let { featuredEvents = it?.events?.toMutableList() ?: mutableListOf() }

            loadPage(it.pendingPage)
        }
    }



    companion object {
        private const val PAGES_OFFSET = 1
        private const val ROWS_PER_PAGE = 10
    }
}
