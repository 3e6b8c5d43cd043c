/*
 * Renders the sell flow's add-card step: order summary, a heading, then a card entry form fed from
 * the state's cardState flow. Each edit goes back to the caller as a ChangeCardData event. The
 * last callback passed to AddCreditCardContent clears focus and asks the host to open the
 * expiration-date bottom sheet.
 */
package com.belrelia.sdk.tickets.ui.order.sell.modes

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContent
import com.belrelia.sdk.tickets.ui.order.sell.shared.ListingFlowOrderInfo
import com.belrelia.sdk.tickets.ui.shared.flows.AxsTicketsFlowMode

internal object AddCardMode :
    AxsTicketsFlowMode<SellTicketsContract.State, SellTicketsContract.Event, SellTicketsContract.ModeMessage> {
    @Composable
    override fun getTitle(): String =
        stringResource(R.string.axs_resale_sell_menu_payment)

    @Composable
    override fun Show(
        state: SellTicketsContract.State,
        sendEvent: (SellTicketsContract.Event) -> Unit,
        sendEffect: (SellTicketsContract.ModeMessage) -> Unit
    ) {
        // Throws if the state has no order, so this mode must be shown only after an order is set.
        val order = state.order!!
        ListingFlowOrderInfo(order, state.selectedTickets.size)
        Text(
            text = stringResource(R.string.axs_resale_add_card_mode_title),
            style = MaterialTheme.typography.h2,
            modifier = Modifier.padding(16.dp, 24.dp, 16.dp),
        )
        // Recomposes whenever cardState emits a new value.
        val cardData = state.cardState.collectAsState().value
        val focusManager = LocalFocusManager.current
        AddCreditCardContent(
            cardData = cardData,
            onChange = { sendEvent(SellTicketsContract.Event.ChangeCardData(it)) },
        ) {
            // Drops focus first, so no text field keeps focus while the sheet is open.
            focusManager.clearFocus()
            sendEffect(SellTicketsContract.ModeMessage.ShowModal(SellTicketsContract.BottomSheetMode.CreditCardExpirationDate))
        }
    }
}
