/*
 * Builds the ticket-details FAQ helper with a Context that the caller supplies rather than one
 * resolved from the container.
 */
package com.belrelia.sdk.ui

import android.content.Context

import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsFaqHelper

internal object TicketDetailsFaqHelperDefinition : KoinDefinition<TicketDetailsFaqHelper>({ (context: Context) ->
    TicketDetailsFaqHelper(
        context = context,
        getHelpUrlForOrder = get(),
        analyticsProvider = get(),
    )
})
