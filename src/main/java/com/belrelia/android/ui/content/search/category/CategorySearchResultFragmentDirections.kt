/*
 * Builds NavDirections for leaving the category search result screen, each pairing an action id
 * with the argument Bundle that the destination receives. Two actions carry arguments through data
 * classes, whose arguments getter builds a new Bundle on each read. One action has no arguments
 * and uses ActionOnlyNavDirections, and the five global actions are passed straight to
 * AppNavGraphDirections. The outer class has a private constructor and serves only as a namespace
 * for the nested types and companion factories.
 */
package com.belrelia.android.ui.content.search.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.sdk.models.AXSInboxNotification
import java.io.Serializable
import java.util.Date

class CategorySearchResultFragmentDirections private constructor() {
    data class ActionCategorySearchResultsToEventDetails(
        val eventId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_category_search_results_to_event_details

        /**
         * The Bundle is computed on each access, so it always reflects the current eventId and is
         * never shared between reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("eventId", this.eventId)
                return result
            }
    }

    data class ActionCategorySearchResultsToSearchFilters(
        val startDate: Date?,
        val endDate: Date?,
        val categories: IntArray
    ) : NavDirections {
        override val actionId: Int = R.id.action_category_search_results_to_search_filters

        /**
         * Both dates are nullable and are written even when null, so their keys are present in the
         * Bundle either way.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // java.util.Date implements Serializable but not Parcelable, so the Serializable
                // branch runs and the exception branch is not reached for Date.
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        Date::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("endDate", this.endDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("endDate", this.endDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        Date::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The categories array is required and always written, even when it is empty.
                result.putIntArray("categories", this.categories)
                return result
            }
    }

    companion object {
        /**
         * The defaults let callers omit the title and redirect URL, and all three values pass
         * through unchanged to the app-wide graph.
         */
        fun actionAxsGlobalToWebPage(
            url: String,
            title: String = "",
            appRedirectUrl: String? = null
        ): NavDirections = AppNavGraphDirections.actionAxsGlobalToWebPage(url, title, appRedirectUrl)

        fun actionAxsGlobalToEventDetails(eventId: String): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToEventDetails(eventId)

        fun actionAxsGlobalToNotificationDetails(inboxNotification: AXSInboxNotification):
                NavDirections = AppNavGraphDirections.actionAxsGlobalToNotificationDetails(inboxNotification)

        fun actionAxsGlobalToNotificationInbox(): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToNotificationInbox()

        fun actionAxsGlobalToUpcomingEvent(): NavDirections =
            AppNavGraphDirections.actionAxsGlobalToUpcomingEvent()

        /**
         * This action takes no arguments, so it uses ActionOnlyNavDirections, which supplies an
         * empty Bundle.
         */
        fun actionCategorySearchResultToLocationSearch(): NavDirections =
            ActionOnlyNavDirections(R.id.action_category_search_result_to_location_search)

        fun actionCategorySearchResultsToEventDetails(eventId: String): NavDirections =
            ActionCategorySearchResultsToEventDetails(eventId)

        fun actionCategorySearchResultsToSearchFilters(
            startDate: Date?,
            endDate: Date?,
            categories: IntArray
        ): NavDirections = ActionCategorySearchResultsToSearchFilters(startDate, endDate, categories)
    }
}
