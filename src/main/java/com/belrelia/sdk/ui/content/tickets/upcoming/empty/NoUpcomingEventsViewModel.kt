package com.belrelia.sdk.ui.content.tickets.upcoming.empty

import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistoryUpdateDate
import java.util.Date

/**
 * The no-upcoming-events screen's state: when the signed-in user's stored order history (which
 * holds no upcoming event) was loaded; null with no signed-in user or no stored history.
 */
internal class NoUpcomingEventsViewModel(
    private val getOrderHistoryUpdateDate: GetOrderHistoryUpdateDate,
    private val getCurrentUserProfile: GetCurrentUserProfile,
) : BaseViewModel() {

    val lastUpdated: Date?
        get() = getCurrentUserProfile(GetCurrentUserProfile.Request()).data
            ?.let { getOrderHistoryUpdateDate(GetOrderHistoryUpdateDate.Request()).data?.date }
}
