/*
 * Declares the types that a transfer-claim screen trades between its UI and its logic: incoming
 * events, a state of observable loadable flows for the transfer details and the claim progress,
 * and outgoing one-off effects and messages.
 */
package com.belrelia.sdk.tickets.ui.claim

import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.managers.AXSClaimEventStatus
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.base.createLoadableFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

object TransferClaimContract {

    sealed class Message : UIMessage {
        data class TicketsClaimed(val claim: AXSPendingTransferClaim) : Message()
    }

    sealed class Effect : UIEffect {
        object Close : Effect()
        /**
         * The throwable is nullable, so an error effect can come without a cause.
         */
        data class ShowError(val e: Throwable?) : Effect()
    }

    /**
     * Each field is a flow held by reference, so copy() shares the same flows; expirationTime
     * defaults to a flow that emits a single null.
     */
    data class State(
        val transferInfo: MutableStateFlow<AxsLoadable<TransferInfo>> = createLoadableFlow(),
        val claimState: MutableStateFlow<AxsLoadable<Unit>> = createLoadableFlow(),
        val expirationTime: Flow<AXSTime?> = flowOf(null)
    ) : UIState

    data class AvailableTransferData(
        val claim: AXSPendingTransferClaim,
        val eventsInfo: List<EventInfo>,
        val totalTickets: Int
    )

    /**
     * With only the event given, an entry counts as available and has no status.
     */
    data class EventInfo(
        val event: AXSPendingTransferClaim.EventInfo,
        val isAvailable: Boolean = true,
        val status: AXSClaimEventStatus? = null
    )

    /**
     * Both non-expired cases carry the claim data; Expired carries none.
     */
    sealed class TransferInfo {
        data class Pending(val data: AvailableTransferData) : TransferInfo()
        data class TransferAlreadyClaimed(val data: AvailableTransferData) : TransferInfo()
        object Expired : TransferInfo()
    }

    sealed class Event : UIEvent {
        object Reload : Event()
        data class SelectEvent(val event: AXSPendingTransferClaim.EventInfo) : Event()
        object Claim : Event()
        object Decline : Event()
    }

}
