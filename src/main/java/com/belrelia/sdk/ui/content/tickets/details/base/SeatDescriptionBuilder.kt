/*
 * Builds the one-line seat text for a ticket. Ordered seat fields are joined by one separator,
 * then a formatted seat id for general admission tickets is appended after a second separator.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import android.content.Context

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R

internal object SeatDescriptionBuilder {
    fun buildSeatDescription(
        context: Context,
        ticket: AXSTicket,
        order: AXSOrder
    ): String {
        // UK orders put seatInfo2 ahead of seatInfo, and every other region puts seatInfo first.
        // seatAttributes comes last in both orders.
        val seatInfo = if (order.region == AXSRegionData.UK) {
            listOf(ticket.seatInfo2, ticket.seatInfo, ticket.seatAttributes)
        } else {
            listOf(ticket.seatInfo, ticket.seatInfo2, ticket.seatAttributes)
        }

        // Null or blank fields are dropped. If none remain, the description is null rather than an
        // empty string.
        val seatDescription = seatInfo.filter { !it.isNullOrBlank() }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(context.getString(R.string.axs_ticket_detail_description_parts_separator))

        // Only general admission tickets get an id: seatId for Flash orders and primarySeatId for
        // Veritix orders. Any other case yields null.
        val seatId = when {
            ticket.isGA && order.system == AXSOrder.System.Flash -> ticket.seatId
            ticket.isGA && order.system == AXSOrder.System.Veritix -> ticket.primarySeatId
            else -> null
        }

        // Missing parts are filtered out again, so a ticket with no seat fields and no id returns
        // an empty string. With only one part, no separator appears.
        return listOf(
            seatDescription,
            seatId?.let { context.getString(R.string.axs_ticket_detail_seat_id_format, it) }
        ).filter { !it.isNullOrBlank() }
            .joinToString(context.getString(R.string.axs_ticket_detail_description_separator))
    }
}
