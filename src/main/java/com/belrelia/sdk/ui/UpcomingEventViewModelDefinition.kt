/*
 * Builds the upcoming-event view model from two container-resolved dependencies; no caller
 * parameters are needed.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.upcoming.UpcomingEventViewModel

internal object UpcomingEventViewModelDefinition : KoinDefinition<UpcomingEventViewModel>({
    UpcomingEventViewModel(
        getMostActualEvent = get(),
        isUserAuthorized = get(),
    )
})
