/*
 * Builds the no-upcoming-events view model, filling both constructor arguments from the container
 * by type.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.upcoming.empty.NoUpcomingEventsViewModel

internal object NoUpcomingEventsViewModelDefinition : KoinDefinition<NoUpcomingEventsViewModel>({
    NoUpcomingEventsViewModel(get(), get())
})
