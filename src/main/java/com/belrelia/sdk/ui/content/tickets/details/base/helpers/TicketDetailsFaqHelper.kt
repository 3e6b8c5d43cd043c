package com.belrelia.sdk.ui.content.tickets.details.base.helpers

import android.content.Context
import android.net.Uri
import android.widget.TextView
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser
import com.belrelia.sdk.usecases.user.tickets.GetHelpUrlForOrder

/**
 * The ticket details' FAQ link (written from its caller, the mobile ID ticket details view, with the FAQ
 * part of details/base/TicketDetailsHelper's order status set-up): a tap opens the order's help page in
 * the browser and is tracked.
 */
class TicketDetailsFaqHelper(
    private val context: Context,
    private val getHelpUrlForOrder: GetHelpUrlForOrder,
    private val analyticsProvider: AnalyticsProvider,
) {
    fun setupFaq(order: AXSOrder, faq: TextView, isUpcomingEvent: Boolean) {
        faq.setOnClickListener {
            getHelpUrlForOrder(GetHelpUrlForOrder.Request(order)).data?.url?.let { context.launchInBrowser(Uri.parse(it)) }
            // A missing ticketing id is sent as an empty string. Dashes are sent as colons, so an
            // id "a-b" is tracked as "a:b".
            val ticketingEventId = order.event.ticketingVeritixEventId
                ?.replace("-", ":") ?: ""
            analyticsProvider.trackEventWithValue(
                "ticketBarcodeFaqLink", mapOf(
                    "portalEventId" to order.event.id,
                    "fromUpcomingEvent" to isUpcomingEvent,
                    "veritixEventId" to ticketingEventId,
                    "eventName" to order.event.title,
                )
            )
        }
    }
}
