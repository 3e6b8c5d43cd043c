/*
 * Drives the screen for accepting a ticket transfer identified by claimToken. Each time the user
 * becomes authorized, it loads the pending transfer, sorts it into pending, expired or already
 * claimed, and publishes that through the transferInfo loadable flow, from which expirationTime is
 * derived. Listeners send page-view analytics for each loaded result, and send sign-in analytics
 * by pairing SignedIn messages with the latest loaded claim. Claim and Decline events read the
 * current loaded claim. A successful claim reloads orders, broadcasts TicketsClaimed and closes
 * the screen.
 */
package com.belrelia.sdk.tickets.ui.claim

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.AxsAuthProvider
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.auth.ui.base.authorized.AxsAuthorizedViewModel
import com.belrelia.sdk.auth.ui.login.LogInContract
import com.belrelia.sdk.tickets.api.claim.AXSGetPendingTransferInformationError
import com.belrelia.sdk.tickets.analytics.TransferClaimAnalytics
import com.belrelia.sdk.tickets.managers.OrdersManager
import com.belrelia.sdk.tickets.managers.TransferClaimManager
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.createLoadableFlow
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

public class TransferClaimViewModel(
    private val claimToken: String,
    private val manager: TransferClaimManager,
    private val asyncLoader: AsyncLoader,
    private val messageQueue: MessageQueue,
    private val ordersManager: OrdersManager,
    internal val timeProvider: TimeProvider,
    private val analytics: TransferClaimAnalytics,
    profileManager: ProfileManager,
    private val authProvider: AxsAuthProvider,
) : AxsAuthorizedViewModel<TransferClaimContract.State, TransferClaimContract.Event, TransferClaimContract.Effect>(
    profileManager
) {

    init {
        // Loading waits for authorization, and every later Authorized emission reloads the
        // transfer, so signing in mid-flow refreshes the data.
        authState.listen { authState ->
            if (authState is CurrentAuthState.Authorized) {
                reload()
            }
        }

        // Only Loaded values pass, so loading and failure states send no analytics and do not
        // reach claimFlow.
        val transferInfoFlow = currentState.transferInfo
            .filterIsInstance<AxsLoadable.Loaded<TransferClaimContract.TransferInfo>>()
            .map { it.data }

        transferInfoFlow.listen { transferInfo ->
            when (transferInfo) {
                is TransferClaimContract.TransferInfo.Pending -> analytics.transferClaimPageView(
                    transferInfo.data.claim
                )

                TransferClaimContract.TransferInfo.Expired -> analytics.expiredTransferClaimPageView()
                is TransferClaimContract.TransferInfo.TransferAlreadyClaimed -> analytics.transferClaimPageView(
                    transferInfo.data.claim
                )
            }
        }

        // Expired carries no transfer data, so it maps to null and is dropped; claimFlow emits
        // only real claims.
        val claimFlow = transferInfoFlow.map {
            when (it) {
                TransferClaimContract.TransferInfo.Expired -> null
                is TransferClaimContract.TransferInfo.Pending -> it.data
                is TransferClaimContract.TransferInfo.TransferAlreadyClaimed -> it.data
            }
        }
            .filterNotNull()

        // combine emits once both sides have a value and again whenever either side emits, so a
        // sign-in that comes before the claim loads is reported when the claim arrives.
        messageQueue.messages.filterIsInstance<LogInContract.Message.SignedIn>()
            .combine(claimFlow) { a, b -> a to b.claim }
            .listen { (loggedIn, claim) ->
                when (val type = loggedIn.type) {
                    AXSLoginType.Register -> analytics.transferClaimCreateAccount(
                        claim = claim,
                        user = loggedIn.user,
                        codeMessage = ""
                    )

                    // Credential sign-ins pass null where social sign-ins pass their provider
                    // type.
                    AXSLoginType.Credentials -> analytics.transferClaimSignIn(
                        claim,
                        loggedIn.user,
                        null,
                        authProvider.flowType,
                    )

                    is AXSLoginType.Social -> analytics.transferClaimSignIn(
                        claim,
                        loggedIn.user,
                        type.type,
                        authProvider.flowType,
                    )
                }
            }
    }

    /**
     * Snapshot of the current state rather than a flow: it is null while loading, after a failure,
     * or when the transfer is expired.
     */
    private val claim: AXSPendingTransferClaim?
        get() {
            return when (val data = (currentState.transferInfo.value as? AxsLoadable.Loaded<TransferClaimContract.TransferInfo>)?.data) {
                null,
                TransferClaimContract.TransferInfo.Expired,
                -> null

                is TransferClaimContract.TransferInfo.Pending -> data.data.claim

                is TransferClaimContract.TransferInfo.TransferAlreadyClaimed -> data.data.claim
            }
        }

    /**
     * expirationTime emits the expiry of a Pending claim only while it is still later than the
     * current time, and null otherwise; for example, an expiry one unit past now emits that
     * expiry. Expired and already-claimed results emit nothing, so the last value stays.
     */
    override fun createInitialState(): TransferClaimContract.State {
        val transferInfo = createLoadableFlow<TransferClaimContract.TransferInfo>()
        return TransferClaimContract.State(
            transferInfo = transferInfo,
            expirationTime = transferInfo.filterIsInstance<AxsLoadable.Loaded<TransferClaimContract.TransferInfo>>()
                .mapNotNull { it.data as? TransferClaimContract.TransferInfo.Pending }
                .map { it.data.claim.expires.takeIf { it > timeProvider.currentTime } },
        )
    }

    override fun handleEvent(event: TransferClaimContract.Event) {
        // The base authorized view model handles the event first, before the screen-specific
        // handling below.
        super.handleEvent(event)

        when (event) {
            is TransferClaimContract.Event.SelectEvent -> analytics.transferClaimViewDetails(event.event)
            TransferClaimContract.Event.Claim -> {
                // The accept analytics are sent only when a claim is currently loaded.
                claim?.let { analytics.transferClaimAccept(it) }
                this.claim()
            }

            TransferClaimContract.Event.Decline -> {
                // Declining makes no server call; it only logs the decline and closes the screen.
                claim?.let { analytics.transferClaimDecline(it) }
                setEffect {
                    TransferClaimContract.Effect.Close
                }
            }

            TransferClaimContract.Event.Reload -> this.reload()
        }
    }

    private fun reload() {
        // asyncLoader runs the block in viewModelScope and writes its progress and result into
        // currentState.transferInfo.
        asyncLoader.load(
            scope = viewModelScope,
            on = {
                manager.getPendingTransferInformation(claimToken).execute().map {
                    // Each event in the claim is annotated with the manager's availability and
                    // status checks, for the UI to use.
                    val events = it.events.map {
                        TransferClaimContract.EventInfo(
                            event = it,
                            isAvailable = manager.isEventAvailable(it),
                            status = manager.getClaimEventStatus(it),
                        )
                    }
                    val tickets = manager.getAvailableTicketsCount(it)

                    val data = TransferClaimContract.AvailableTransferData(
                        claim = it,
                        eventsInfo = events,
                        totalTickets = tickets
                    )

                    // Claimed keeps its data for display. Expired discards it. Every other status
                    // counts as Pending and can still be accepted.
                    when (manager.getClaimStatus(it)) {
                        AXSPendingTransferClaim.Status.Claimed -> TransferClaimContract.TransferInfo.TransferAlreadyClaimed(
                            data
                        )

                        AXSPendingTransferClaim.Status.Expired -> TransferClaimContract.TransferInfo.Expired
                        else -> {
                            TransferClaimContract.TransferInfo.Pending(data)
                        }
                    }
                }.recoverCatching {
                    // An expired claim is shown as expired instead of as an error
                    if (it is AXSGetPendingTransferInformationError && it.isExpired) {
                        TransferClaimContract.TransferInfo.Expired
                    } else {
                        // Errors other than expiry are rethrown, so they stay failures and reach
                        // onFailure.
                        throw it
                    }
                }.onFailure {
                    // The error effect fires only for real failures, because an expired-claim
                    // error has already become a successful Expired result.
                    setEffect {
                        TransferClaimContract.Effect.ShowError(it)
                    }
                }
            },
            state = currentState.transferInfo,
        )
    }

    private fun claim() {
        // The claim is captured once, so the success and failure handlers report the same claim
        // even if transferInfo reloads while the request runs.
        val claim = claim!!
        asyncLoader.load(
            scope = viewModelScope,
            on = { manager.claim(claimToken, claim).execute() },
            state = currentState.claimState,
            onFinish = {
                if (it.isSuccess) {
                    analytics.transferClaimSuccess(claim)
                    // A forced orders reload lets the newly claimed tickets show up in the order
                    // list.
                    ordersManager.reload(force = true).execute(null)
                    // Broadcasting TicketsClaimed lets other parts of the app that observe the
                    // message queue react to the claim.
                    messageQueue.enqueue(TransferClaimContract.Message.TicketsClaimed(claim))
                    setEffect {
                        TransferClaimContract.Effect.Close
                    }
                }
                it.onFailure {
                    // On failure the screen stays open and shows the error, so the user can try
                    // the claim again.
                    analytics.transferClaimFailure(claim)
                    setEffect {
                        TransferClaimContract.Effect.ShowError(it)
                    }
                }
            }
        )
    }
}
