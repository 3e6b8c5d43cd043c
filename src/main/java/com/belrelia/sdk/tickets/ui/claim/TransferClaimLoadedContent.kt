/*
 * Draws the loaded transfer-claim screen in a column: a scaffold whose content and title come from
 * the transfer info, plus actions that allow recipient selection and claiming only for a pending
 * transfer with tickets, and otherwise only closing.
 */
package com.belrelia.sdk.tickets.ui.claim

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class TransferClaimLoadedContent(
    private val openEmail: (String) -> Unit,
    private val sendEvent: (TransferClaimContract.Event) -> Unit,
    private val state: TransferClaimContract.State,
    private val close: () -> Unit,
) {
    @Composable
    fun ColumnScope.invoke(loaded: TransferClaimContract.TransferInfo) {
        TransferClaimScreenScaffold(
            content = scaffoldContent(loaded, openEmail, sendEvent),
            title = topBar(loaded),
            actions = {
                // Only a pending transfer with tickets left can be claimed.
                if (loaded is TransferClaimContract.TransferInfo.Pending && loaded.data.totalTickets > 0) {
                    // Keying remember on sendEvent keeps both callbacks stable across
                    // recompositions until sendEvent changes; claim progress comes from the shared
                    // state.
                    PendingTransferActions(
                        data = loaded.data,
                        claimState = state.claimState,
                        onSelectRecipient = remember(sendEvent) { pendingTransferAction(sendEvent) },
                        onClaim = remember(sendEvent) { { sendEvent(TransferClaimContract.Event.Claim) } },
                    )
                } else {
                    // Reached for non-pending transfers and for pending ones with zero tickets.
                    UnavailableTransferActions(close)
                }
            },
        )
    }
}
