/*
 * Sends analytics events for the pending-transfer claim flow, each through
 * AnalyticsProvider.trackEventWithValue as key/value pairs. Most claim-level events share two
 * helpers: getNumberOfEventsArgs adds the event count, and getClaimArgs flattens the claim's
 * events into comma-joined titles, portal ids and converted Veritix ids plus a total ticket count.
 * The claim status comes from TransferClaimManager. Accept, success and failure read the user from
 * ProfileManager's current profile at call time, while sign-in and account creation take the user
 * as an argument.
 */
package com.belrelia.sdk.tickets.analytics

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSLoginFlow
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.state.AXSSocialLoginType
import com.belrelia.sdk.tickets.managers.TransferClaimManager
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim

public class TransferClaimAnalytics internal constructor(
    private val analytics: AnalyticsProvider,
    private val profileManager: ProfileManager,
    private val claimManager: TransferClaimManager
) {

    public fun transferClaimSignIn(
        claim: AXSPendingTransferClaim,
        user: AXSUserProfile,
        thirdPartyLogin: AXSSocialLoginType?,
        flow: AXSLoginFlow
    ) {
        // firstNotNullOf skips events whose transferActionId is null and throws
        // NoSuchElementException if none has one, so the claim must carry at least one id.
        val transferActionId: String = claim.events.firstNotNullOf { it.transferActionId }
        // The when is exhaustive over both login flows, so the flow always maps to a label: Native
        // is reported as "Legacy" and WebView as "Webview".
        val loginFlow = when (flow) {
            AXSLoginFlow.Native -> LEGACY_LOGIN_FLOW
            AXSLoginFlow.WebView -> WEBVIEW_LOGIN_FLOW
        }

        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_SIGN_IN,
            TRANSFER_ACTION_ID to transferActionId,
            USER_ID to user.id,
            THIRD_PARTY_SIGN_IN to thirdPartyLogin?.name,
            LOGIN_FLOW to loginFlow,
        )
    }

    public fun transferClaimCreateAccount(
        claim: AXSPendingTransferClaim,
        user: AXSUserProfile,
        codeMessage: String
    ) {
        // The same rule as in sign-in applies here: this throws if no event has a
        // transferActionId.
        val transferActionId = claim.events.firstNotNullOf { it.transferActionId }

        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_CREATE_ACCOUNT,
            TRANSFER_ACTION_ID to transferActionId,
            EMAIL to user.email,
            FIRST_NAME to user.firstName,
            LAST_NAME to user.lastName,
            USER_ID to user.id,
            CODE_MESSAGE to codeMessage
        )
    }

    public fun transferClaimPageView(
        claim: AXSPendingTransferClaim,
    ) {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_PAGE_VIEW,
            TRANSFER_STATUS to when (claimManager.getClaimStatus(claim)) {
                AXSPendingTransferClaim.Status.Pending -> STATUS_VALID
                AXSPendingTransferClaim.Status.Expired -> STATUS_EXPIRED
                AXSPendingTransferClaim.Status.Claimed -> STATUS_CLAIMED
            },
            *getNumberOfEventsArgs(claim),
            *getClaimArgs(claim)
        )
    }

    /**
     * Reports the same page-view event name but with only the expired status, for when no claim
     * object is available.
     */
    public fun expiredTransferClaimPageView() {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_PAGE_VIEW,
            TRANSFER_STATUS to STATUS_EXPIRED
        )
    }

    public fun transferClaimDecline(claim: AXSPendingTransferClaim) {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_DECLINE,
            *getNumberOfEventsArgs(claim),
            *getClaimArgs(claim)
        )
    }

    public fun transferClaimAccept(claim: AXSPendingTransferClaim) {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_ACCEPT,
            USER_ID to profileManager.profile?.id,
            EMAIL to profileManager.profile?.email,
            *getNumberOfEventsArgs(claim),
            *getClaimArgs(claim)
        )
    }

    public fun transferClaimSuccess(claim: AXSPendingTransferClaim) {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_SUCCESS,
            USER_ID to profileManager.profile?.id,
            EMAIL to profileManager.profile?.email,
            *getNumberOfEventsArgs(claim),
            *getClaimArgs(claim)
        )
    }

    public fun transferClaimFailure(claim: AXSPendingTransferClaim) {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_FAILURE,
            USER_ID to profileManager.profile?.id,
            EMAIL to profileManager.profile?.email,
            *getNumberOfEventsArgs(claim),
            *getClaimArgs(claim)
        )
    }

    public fun transferClaimViewDetails(event: AXSPendingTransferClaim.EventInfo) {
        analytics.trackEventWithValue(
            EVENT_NAME_TRANSFER_CLAIM_VIEW_DETAILS,
            TRANSFER_ACTION_ID to event.transferActionId,
            EVENT_NAME to event.title,
            PORTAL_EVENT_IDS to event.id,
            VERITIX_EVENT_IDS to getVeritixEventIdProcessed(event),
            NUMBER_OF_TICKETS to event.tickets.size
        )
    }

    /**
     * The first event's id is taken even when it is null; no later event is searched. Example:
     * events titled "A" and "B" with 2 and 3 tickets and Veritix ids "12-34" and null give
     * eventNames "A,B", veritixEventIds "12:34" and numberOfTickets 5.
     */
    private fun getClaimArgs(claim: AXSPendingTransferClaim): Array<Pair<String, Any?>> = arrayOf(
        TRANSFER_ACTION_ID to claim.events.map { it.transferActionId }.firstOrNull(),
        EVENT_NAMES to claim.events.joinToString(",") { it.title },
        PORTAL_EVENT_IDS to claim.events.joinToString(",") { it.id },
        VERITIX_EVENT_IDS to claim.events.mapNotNull { getVeritixEventIdProcessed(it) }
            .joinToString(","),
        NUMBER_OF_TICKETS to claim.events.sumOf { it.tickets.size },
    )

    /**
     * Returned as an array so callers can spread it into the vararg call.
     */
    private fun getNumberOfEventsArgs(claim: AXSPendingTransferClaim) =
        arrayOf(NUMBER_OF_EVENTS to claim.events.size)

    private fun getVeritixEventIdProcessed(event: AXSPendingTransferClaim.EventInfo) =
        event.veritixEventId?.replace("-", ":")

    private companion object {
        // The three STATUS values are what transferClaimPageView sends under transferStatus.
        const val STATUS_EXPIRED = "Expired"
        const val STATUS_VALID = "Valid"
        const val STATUS_CLAIMED = "Claimed"
        // Most of the remaining constants are payload keys; the two login-flow values and the
        // EVENT_NAME_TRANSFER_CLAIM constants are values instead.
        const val NUMBER_OF_TICKETS = "numberOfTickets"
        const val VERITIX_EVENT_IDS = "veritixEventIds"
        const val PORTAL_EVENT_IDS = "portalEventIds"
        const val NUMBER_OF_EVENTS = "numberOfEvents"
        const val EVENT_NAMES = "eventNames"
        const val EVENT_NAME = "eventName"
        const val LOGIN_FLOW = "loginFlow"
        const val THIRD_PARTY_SIGN_IN = "thirdPartySignIn"
        const val WEBVIEW_LOGIN_FLOW = "Webview"
        const val LEGACY_LOGIN_FLOW = "Legacy"
        const val CODE_MESSAGE = "codeMessage"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        // These strings are the event names passed first to trackEventWithValue; page view is
        // shared by both page-view methods.
        const val EVENT_NAME_TRANSFER_CLAIM_SIGN_IN = "transferClaimSignIn"
        const val EVENT_NAME_TRANSFER_CLAIM_CREATE_ACCOUNT = "transferClaimCreateAccount"
        const val EVENT_NAME_TRANSFER_CLAIM_ACCEPT = "transferClaimAccept"
        const val EVENT_NAME_TRANSFER_CLAIM_SUCCESS = "transferClaimSuccess"
        const val EVENT_NAME_TRANSFER_CLAIM_FAILURE = "transferClaimFailure"
        const val EVENT_NAME_TRANSFER_CLAIM_PAGE_VIEW = "transferClaimPageView"
        const val EVENT_NAME_TRANSFER_CLAIM_DECLINE = "transferClaimDecline"
        const val EVENT_NAME_TRANSFER_CLAIM_VIEW_DETAILS = "transferClaimViewDetails"
        const val USER_ID = "userId"
        const val TRANSFER_ACTION_ID = "transferActionId"
        const val EMAIL = "email"
        const val TRANSFER_STATUS = "transferStatus"
    }
}
