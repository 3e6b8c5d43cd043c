/*
 * Shows the seat-selection step of the sell flow through AxsSelectSeatsView, feeding it the
 * available orders, the chosen order and the selected tickets from SellTicketsContract.State.
 * Choosing an order or toggling a ticket is sent back as a SelectOrder or ChangeTicketSelection
 * event; this mode never uses sendEffect.
 */
package com.belrelia.sdk.tickets.ui.order.sell.modes

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract
import com.belrelia.sdk.tickets.ui.shared.flows.AxsTicketsFlowMode
import com.belrelia.sdk.tickets.ui.shared.flows.AxsSelectSeatsView

internal object SelectSeatsMode:
    AxsTicketsFlowMode<SellTicketsContract.State, SellTicketsContract.Event, SellTicketsContract.ModeMessage> {
    @Composable
    override fun getTitle(): String {
        return stringResource(R.string.axs_resale_sell_menu_select)
    }

    @Composable
    override fun Show(
        state: SellTicketsContract.State,
        sendEvent: (SellTicketsContract.Event) -> Unit,
        sendEffect: (SellTicketsContract.ModeMessage) -> Unit
    ) {
        AxsSelectSeatsView(
            modifier = Modifier
                .fillMaxHeight(),
            title = stringResource(R.string.axs_resale_sell_mode_select_title),
            subTitle = stringResource(if (state.sellTogether) R.string.axs_resale_sell_mode_select_contiguous_subtitle else R.string.axs_resale_sell_mode_select_subtitle),
            availableOrders = state.availableOrders,
            selectedOrder = state.order,
            selectedTickets = state.selectedTickets,
            futureSellDateFormat = R.string.axs_tickets_shared_select_ticket_future_sell_date_format,
            getSellingStart = { listingStartDate },
            onSelectOrder = remember(sendEvent) { { sendEvent(SellTicketsContract.Event.SelectOrder(it)) } },
            onTicketSelection = remember(sendEvent) { { ticket, selected ->
                sendEvent(SellTicketsContract.Event.ChangeTicketSelection(ticket, selected)) } },
        )

    }
}
