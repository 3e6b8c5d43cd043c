/*
 * Renders the listing-details step of the sell flow by reading the listing, selected tickets,
 * order, card-loading state, price and validation errors from SellTicketsContract.State and
 * handing them to ListingDetailsInput. Edits and validation requests go back as Event values
 * through sendEvent, and modal requests become ShowModal messages through sendEffect. The state
 * flows are collected, so the screen recomposes when cards or errors change.
 */
package com.belrelia.sdk.tickets.ui.order.sell.modes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract
import com.belrelia.sdk.tickets.ui.shared.flows.AxsTicketsFlowMode
import com.belrelia.sdk.ui.base.AxsLoadable

internal object PersonalizeListingMode:
    AxsTicketsFlowMode<SellTicketsContract.State, SellTicketsContract.Event, SellTicketsContract.ModeMessage> {
    @Composable
    override fun getTitle(): String {
        return stringResource(R.string.axs_resale_sell_menu_personalize)
    }
    
    @Composable
    override fun Show(
        state: SellTicketsContract.State,
        sendEvent: (SellTicketsContract.Event) -> Unit,
        sendEffect: (SellTicketsContract.ModeMessage) -> Unit,
    ) {
        val listing = state.listing
        val availableCards = state.availableCards.collectAsState().value
        // Any state other than Loaded yields an empty card list, and only Loading turns on the
        // spinner flag.
        val data = (availableCards as? AxsLoadable.Loaded)?.data ?: emptyList()
        val isLoading = availableCards is AxsLoadable.Loading
        // Only the first pending validation error is shown; an empty list passes null.
        val firstError = state.validationErrors.collectAsState().value.firstOrNull()
        ListingDetailsInput(
            listing = listing,
            selectedTickets = state.selectedTickets,
            order = state.order!!,
            availableCards = data,
            isLoadingCards = isLoading,
            sellSeatsTogether = state.sellTogether,
            showCardsNotSupported = state.creditCardSupportState == SellTicketsContract.CardsSupportState.ReturningSeller,
            ticketPrice = state.ticketPrice,
            validationError = firstError,
            onListingChange = remember(sendEvent) { { listing -> sendEvent(SellTicketsContract.Event.ChangeListing(listing)) } },
            onModalRequest = remember(sendEffect) { {
                // Each ListingDetailsModal maps one-to-one onto the BottomSheetMode of the same
                // name, so a new modal value needs a matching branch here.
                modal -> sendEffect(SellTicketsContract.ModeMessage.ShowModal(
                when(modal) {
                    ListingDetailsModal.Split -> SellTicketsContract.BottomSheetMode.Split
                    ListingDetailsModal.Expiration -> SellTicketsContract.BottomSheetMode.Expiration
                    ListingDetailsModal.CreditCards -> SellTicketsContract.BottomSheetMode.CreditCards
                    ListingDetailsModal.CreditCardExplanation -> SellTicketsContract.BottomSheetMode.CreditCardExplanation
                    ListingDetailsModal.CreditCardExpirationDate -> SellTicketsContract.BottomSheetMode.CreditCardExpirationDate
                    ListingDetailsModal.PriceExplanation -> SellTicketsContract.BottomSheetMode.PriceExplanation
                }
            ))
        } },
            onValidate = remember(sendEvent) { { sendEvent(SellTicketsContract.Event.Validate) } }
        )
    }
}
