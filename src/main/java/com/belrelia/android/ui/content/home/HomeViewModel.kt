/*
 * Backs a home screen. It keeps location-scoped event data (paged nearby events, featured events
 * and categories with rescheduled events), an unread-notification count and legal data, and
 * forwards several flags to appState or localDataRepository. A new location from
 * setSelectedLocation, or a stored location that differs from the cached one in
 * invalidateSelectedLocation, goes through reloadWithSelectedLocation. That clears all three lists
 * and reloads from the first page. A reload also recounts rescheduled events before the page
 * request. Rating and upcoming-order prompts are decided from a launch counter and a stored
 * day-of-year.
 */
package com.belrelia.android.ui.content.home

import androidx.lifecycle.viewModelScope
import com.belrelia.android.data.managers.SearchHistoryManager
import com.belrelia.android.data.models.AppModel
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.sdk.core.utils.toArrayList
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.PaginationLiveData
import com.belrelia.sdk.ui.base.utils.BG
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.usecases.content.events.GetHomeEvents
import com.belrelia.sdk.usecases.content.events.rescheduled.GetRescheduledEventsCountForCategory
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.location.GetLocationByIP
import com.belrelia.sdk.usecases.notifications.GetUnreadNotificationsCount
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class HomeViewModel(
        private val getHomeEvents: GetHomeEvents,
        private val getRescheduledEventsCountForCategory: GetRescheduledEventsCountForCategory,
        private val getLocationByIP: GetLocationByIP,
        private val appState: AppModel,
        private val getUnreadNotificationsCount: GetUnreadNotificationsCount,
        private val getSupportedLocales: GetSupportedLocales,
        private val localDataRepository: LocalDataRepository,
        private val searchHistoryManager: SearchHistoryManager,
        private val getCurrentUserProfile: GetCurrentUserProfile
) : BaseViewModel() {

    companion object {
        private const val ITEMS_PER_PAGE = 10

        private const val MIN_SUBMIT_RATING = 3
        private const val RATING_DIALOG_SHOW_STEP = 10

        /**
         * Added to the zero-based pending page before each request, so a pendingPage of 0 is sent
         * as page 1.
         */
        private const val PAGES_OFFSET = 1

        const val DEFAULT_RATING = 5.0f
    }

    /**
     * Cached copy of the repository's selected location, used in every event request; it is
     * refreshed only in reloadWithSelectedLocation.
     */
    var location: AXSLocation? = localDataRepository.selectedLocation
        private set

    val nearByEvents = PaginationLiveData<HomeEventWrapper>(ArrayList())

    var featuredEvents: ArrayList<HomeEventWrapper> = ArrayList()
        private set

    var rescheduledEventsCategories: MutableList<EventCategoryResult> = mutableListOf()
        private set

    /**
     * Clears the lists before reloading so no events from the old location stay visible; the
     * location is re-read first so the reload queries the new one.
     */
    private fun reloadWithSelectedLocation() {
        location = localDataRepository.selectedLocation
        featuredEvents.clear()
        nearByEvents.reset()
        rescheduledEventsCategories.clear()
        reloadEvents()
    }

    val unreadNotifications = LoadableLiveData(0)

    fun flushNotificationsCount() {
        unreadNotifications.load(scope) {
            // A missing response becomes 0 rather than null.
            getUnreadNotificationsCount(GetUnreadNotificationsCount.Request()).data?.unreadCount ?: 0
        }
    }

    val localesData = AppLiveData<AXSLegalData?>(null)
    var justStarted: Boolean
        get() = appState.justStarted
        set(value) {
            appState.justStarted = value
        }
    var specialButtonToolTipShowed: Boolean
        get() = localDataRepository.specialButtonToolTipShowed
        set(value) {
            localDataRepository.specialButtonToolTipShowed = value
        }

    suspend fun getLocationByIP(): AXSLocation? = withContext(IO) {
        getLocationByIP(GetLocationByIP.Request()).data?.location
    }

    fun invalidateSelectedLocation() {
        // Compared with equals, so an equal location object read again from storage does not cause
        // a reload.
        if (localDataRepository.selectedLocation != location) {
            reloadWithSelectedLocation()
        }
    }

    val isLocationRequestNeeded get() = localDataRepository.requestLocationOnStart

    val isUpcomingEventNeedToBeShown: Boolean
        get() {
            // Stores only the day of the year, so the same day in another year counts as already
            // shown: stored 45 and today 45 gives false. With nothing stored the result is true.
            val shownDay = appState.lastUpcomingOrderShownDate?.toInt()
            val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            return shownDay != today
        }

    /**
     * Calls the use case on every access, on the caller's thread, with no caching.
     */
    val profile: AXSUserProfile? get() = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile

    fun loadMoreEvents(reload: Boolean = false) {
        // A reload passes true for both flags and also refreshes the rescheduled categories inside
        // the same load block, before the page request.
        nearByEvents.load(scope, reload, reload) { state ->
            if (reload) {
                loadRescheduledEvents()
            }
            getHomeEvents(
                    GetHomeEvents.Request(
                            state.pendingPage + PAGES_OFFSET,
                            ITEMS_PER_PAGE,
                            location
                    )

            ).data?.let { res ->
                yield()
                // Replaced, not appended, on every page, so it always holds the featured events of
                // the latest page loaded.
                featuredEvents =
                        res.featuredEvents.map { HomeEventWrapper(it, state.pendingPage + PAGES_OFFSET) }.toArrayList()
                val coercedPage = res.eventsNearYou.map { HomeEventWrapper(it, state.pendingPage + PAGES_OFFSET) }
                return@load coercedPage
            }
            // Returned when the response carries no data.
            null
        }
    }

    // Counts rescheduled events per category in parallel and keeps only the non-empty categories.
    suspend fun loadRescheduledEvents() {
        listOf(
            AXSTicketingCategory.Music,
                AXSTicketingCategory.Sport,
                AXSTicketingCategory.Art).map {
                // All three counts start before any is awaited. The later await step keeps the
                // Music, Sport, Art order and turns a null count into 0. For example, counts 2,
                // null, 0 leave only Music with 2.
                it to scope.async(BG) {
                    getRescheduledEventsCountForCategory(
                        GetRescheduledEventsCountForCategory.Request(
                                category = it,
                                location = location
                        )
                    ).data?.count
                }
            }.map { it.first to (it.second.await() ?: 0) }
            .filter { it.second > 0 }
            .map { EventCategoryResult(it.first, it.second) }
            .toMutableList()
            .also { rescheduledEventsCategories = it }
    }

    fun locationRequestPerformed() {
        localDataRepository.requestLocationOnStart = false
    }

    fun ratingDialogShowed() {
        appState.ratingDialogShowed = true
    }

    fun reload() {
        // Runs on IO, so postValue is used instead of setting the value directly.
        viewModelScope.launch(IO) {
            localesData.postValue(
                    getSupportedLocales(GetSupportedLocales.Request(allowCache = true)).data?.legals)
        }
    }

    fun reloadEvents() {
        loadMoreEvents(true)
    }

    fun setSelectedLocation(location: AXSLocation) {
        searchHistoryManager.putLocationSearchHistoryItem(location)
        localDataRepository.selectedLocation = location
        reloadWithSelectedLocation()
    }

    fun shouldShowRatingDialog() =
            !appState.ratingDialogShowed && localDataRepository.launchNumber % RATING_DIALOG_SHOW_STEP == 0

    fun upcomingEventShowProcessed() {
        appState.lastUpcomingOrderShownDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Only ratings of 3 or more lead to the store.
     */
    fun shouldOpenGooglePlay(rating: Int) = rating >= MIN_SUBMIT_RATING

    /**
     * The page is the one-based page number sent in the request that returned this event.
     */
    data class HomeEventWrapper(
            val event: AXSTicketingHomeEvent,
            val page: Int
    )

    data class EventCategoryResult(
            val category: AXSTicketingCategory,
            val count: Int
    )
}
