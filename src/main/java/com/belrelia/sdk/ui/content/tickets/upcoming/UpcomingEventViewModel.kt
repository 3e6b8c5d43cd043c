package com.belrelia.sdk.ui.content.tickets.upcoming

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized
import com.belrelia.sdk.usecases.user.tickets.upcoming.GetMostActualEvent

/**
 * Whether a user is signed in, and the order of the user's next event (null with none).
 */
internal class UpcomingEventViewModel(
    private val getMostActualEvent: GetMostActualEvent,
    isUserAuthorized: IsUserAuthorized,
) : BaseViewModel() {

    val authorized: Boolean = isUserAuthorized(IsUserAuthorized.Request()).data!!.isAuthorized

    val order: AXSOrder? by lazy { getMostActualEvent(GetMostActualEvent.Request()).data!!.order }
}
