/*
 * Builds the navigation actions available from the search-filter screen, each returned as a
 * NavDirections for a NavController to follow. The one local action goes to the date picker and
 * packs the current start and end dates into a Bundle. The app-wide actions are forwarded
 * unchanged to AppNavGraphDirections. The class has a private constructor, so callers reach these
 * actions only through the companion's factory functions.
 */
package com.belrelia.android.ui.content.search.category.filters

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification
import java.io.Serializable
import java.util.Date

class SearchFiltersFragmentDirections private constructor() {
    /**
     * As a data class, two actions built with equal dates are equal and hash alike.
     */
    data class ActionSearchFiltersToDatePicker(
        val startDate: Date?,
        val endDate: Date?
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_filters_to_date_picker
        /**
         * Each read of arguments builds a fresh Bundle. Its keys match those that
         * SearchFiltersFragmentArgs.fromBundle reads, and a null date is written as a present key
         * holding null.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(Date::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("endDate", this.endDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("endDate", this.endDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(Date::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The defaults, an empty title and no redirect URL, are passed on explicitly to the
         * graph-level action.
         */
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)

        fun actionAxsGlobalToEventDetails(eventId: String):
            NavDirections = AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

        fun actionAxsGlobalToNotificationDetails(
            inboxNotification: AXSInboxNotification
        ): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

        fun actionAxsGlobalToNotificationInbox(): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

        fun actionAxsGlobalToUpcomingEvent(): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

        fun actionSearchFiltersToDatePicker(startDate: Date?, endDate: Date?): NavDirections =
            ActionSearchFiltersToDatePicker(startDate, endDate)
    }
}
