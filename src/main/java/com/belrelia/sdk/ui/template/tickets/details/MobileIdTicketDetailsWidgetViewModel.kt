/*
 * Drives the mobile ID ticket details widget on top of the barcode base view model, turning the
 * loaded order into a single State with sell, transfer and barcode flags plus the common screen
 * state. updateState is the hub: order loading, refund completion, 1099 requirement changes and
 * the last-updated toggle all lead into it, and it reports sell availability back to the base.
 * Click and navigation handlers do no navigation themselves; they post view commands onto the
 * shared mobileIdState stream for the screen to act on. Available tickets are kept sorted and are
 * replaced either on order load or by flushTickets from a refreshed order history.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.graphics.Bitmap
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.managers.user.tickets.refund.TicketsRefundManager
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.tickets.details.base.CommonScreenState
import com.belrelia.sdk.ui.content.tickets.details.base.TicketDetailsBarcodeBaseViewModel
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsStateHelper
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.livestream.GetLivestreamUrl
import com.belrelia.sdk.usecases.user.tickets.mobileid.GenerateDigitalSeatLocatorQR
import com.belrelia.sdk.usecases.user.tickets.mobileid.IsTransferAllowedForUser
import com.belrelia.sdk.usecases.user.tickets.refund.GetOrderStatus
import java.util.Date

internal class MobileIdTicketDetailsWidgetViewModel(
    orderId: String,
    val mobileIdState: AXSMobileIdTicketDetailsState,
    private val config: AXSSDK.Config,
    private val generateDigitalSeatLocatorQR: GenerateDigitalSeatLocatorQR,
    private val stateHelper: TicketDetailsStateHelper,
    private val refundManager: TicketsRefundManager,
    form1099Helper: Form1099Helper,
    findOrderById: FindOrderById,
    getCurrentUserProfile: GetCurrentUserProfile,
    getEventById: GetEventById,
    getLivestreamUrl: GetLivestreamUrl,
    createUserProfileImage: CreateUserProfileImage,
    brandingManager: BrandingManager,
    private val isTransferAllowedForUser: IsTransferAllowedForUser,
) : TicketDetailsBarcodeBaseViewModel(
    orderId = orderId,
    getLivestreamUrl = getLivestreamUrl,
    requestRefund = refundManager.requestRefund,
    form1099Helper = form1099Helper,
    brandingManager = brandingManager,
    findOrderById = findOrderById,
    getCurrentUserProfile = getCurrentUserProfile,
    getEventById = getEventById
) {

    companion object {
        /**
         * Orders in these regions never show seat locators, whatever the ticket flags say.
         */
        private val SEAT_LOCATORS_SUPPRESS_REGIONS = listOf(AXSRegionData.UK, AXSRegionData.SE)
    }

    /**
     * Resolved once at construction; null when the use case returns no data.
     */
    val userImage = createUserProfileImage(CreateUserProfileImage.Request())
        .data?.profileImage
    /**
     * Stays null until the first updateState, so observers must handle a missing state.
     */
    val state = AppLiveData<State?>(null)

    val fanclubMemberIdEnabled = config.fanclubMembershipEnabled

    /**
     * Replaced only through updateAvailableTickets, and every caller passes a sorted list.
     */
    var availableTickets: List<AXSTicket> = emptyList()
        private set

    var isUpcomingMode = false
    /**
     * flushTickets uses this ticket's id to pick the matching order out of a refreshed history.
     */
    var seatBarcodeReloadingTarget: AXSTicket? = null

    /**
     * Controls whether lastUpdatedIn is kept in the published state.
     */
    private var lastUpdatedTextEnabled = true
    /**
     * Switched off once a refund completes and never switched back on here.
     */
    private var isBarcodeEnabled = true
    /**
     * True when the marketplace is enabled and any available ticket is sellable now or has a
     * listing start date. For example, a ticket with canSell false but a listing date set and an
     * available status still counts.
     */
    private val canSell: Boolean
        get() = config.axsMobileIdMarketPlaceEnabled
                && order.tickets.any { (it.canSell || it.listingStartDate.date != null)
                && it.status.isAvailable }

    /**
     * Evaluated on every read, so it always reflects the currently loaded order's tickets.
     */
    val canTransfer: Boolean
        get() = config.axsMobileIdMarketPlaceEnabled
            // if  can transfer = true or can transfer start date not equal null
            // then transfer button must be displayed if status is available only
                && order.tickets.any { (it.canTransfer || it.transferStartDate.date != null)
                && it.status.isAvailable }

    init {
        // Only a finished refund with data disables refund and barcode and rebuilds the state;
        // loading or empty progress is ignored.
        refundProgress.observe(this) { progress ->
            if (!progress.isLoading && progress.data != null) {
                isRefundEnabled = false
                isBarcodeEnabled = false
                updateState()
            }
        }

        // Each change to the 1099 requirement rebuilds the state.
        form1099Required.observeLater(this) {
            updateState()
        }
    }

    private fun updateAvailableTickets(tickets: List<AXSTicket>) {
        availableTickets = tickets
    }

    fun flushTickets(orderHistory: AXSOrderHistory?) {
        // A null history leaves the current tickets unchanged.
        orderHistory ?: return
        // The order must match the unique id and system and contain the reloading target; if none
        // matches, or it has no available tickets, nothing changes.
        orderHistory.orders?.firstOrNull { it.uniqueOrderId == order.uniqueOrderId
            && it.system == order.system && it.tickets.any { ticket -> ticket.id == seatBarcodeReloadingTarget?.id } }
            ?.availableTickets
            ?.also { updateAvailableTickets(it.sorted()) }
    }

    /**
     * Throws if the status use case returns no data, because data is force-unwrapped.
     */
    fun getOrderStatus() = refundManager.getOrderStatus(GetOrderStatus.Request(order)).data!!.status

    fun getSeatBarcode(ticket: AXSTicket): Bitmap? {
        // Returns null when QR generation yields no data.
        return generateDigitalSeatLocatorQR(GenerateDigitalSeatLocatorQR.Request(ticket)).data?.qrBitmap
    }

    fun getTransferCount(): Int {
        // For example, two forwarded tickets where only one has a recipient email give a count of
        // 1.
        return order.tickets.count { (it.status == AXSTicket.Status.Forwarded || it.status == AXSTicket.Status.ForwardReceived) && it.forwardedTo?.email?.isNotEmpty() == true }
    }

    fun isSeatBarcodeNeedUpdate(ticket: AXSTicket): Boolean {
        // Needs an update when either the flash barcode or the last scan date is missing; this is
        // the exact negation of isSeatBarcodeScanned.
        return ticket.flashBarcode == null ||
                ticket.lastScannedDate.date == null
    }

    fun isSeatBarcodeScanned(ticket: AXSTicket): Boolean {
        return ticket.flashBarcode != null &&
               ticket.lastScannedDate.date != null
    }

    fun isSeatBarcodeSupported(ticket: AXSTicket): Boolean {
        // Requires a non-suppressed region, the ticket's seat locator flag, and an event start of
        // today or earlier.
        return !SEAT_LOCATORS_SUPPRESS_REGIONS.contains(order.region) &&
                ticket.displaySeatLocator && (order.event.startDateUTC.isToday()
                    || order.event.startDateUTC.isBeforeToday())
    }

    fun isSeatLocationDisplaying(ticket: AXSTicket): Boolean {
        // The location stays hidden while the current time is at or before hideLocationUntil. A
        // missing date shows it; a date tomorrow hides it.
        return !(ticket.hideLocationUntil?.date?.let { Date() <= it } ?: false)
    }

    fun navigateToAccountConfirmation() {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.NavigateToTempAccountConfirmation
    }

    fun navigateToDonationsPage() {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.NavigateToDonationsPage(order)
    }

    fun navigateToWalletExplanation() {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.NavigateToWalletExplanation(order)
    }

    fun navigateToWebPage(url: String) {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.NavigateToWebPage(url)
    }

    override fun onOrderLoaded(order: AXSOrder) {
        // The base handling runs first, then tickets and state are derived from the order.
        super.onOrderLoaded(order)
        updateAvailableTickets(order.availableTickets.sorted())
        updateState()
    }

    fun refundLoadingStateChanged(visible: Boolean) {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.RefundLoadingStateChanged(visible)
    }

    fun sellClick() {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.NavigateToSellTickets(order)
    }

    fun setLastUpdatedTextEnabled(enabled: Boolean) {
        lastUpdatedTextEnabled = enabled
        updateState()
    }

    fun transferClick() {
        mobileIdState.viewCommandStream.value = AXSMobileIdTicketDetailsState.ViewCommand.NavigateToTransferTickets(order)
    }

    fun updateState() {
        // The common state decides whether ticket operations and the barcode are allowed at all.
        val commonState = stateHelper.getState(order, isRefundEnabled)
        val isTransferEnabled = canTransfer && commonState.ticketOperationsAllowed

        // The user permission is only queried when transfer is otherwise possible
        val transferState = when {
            !isTransferEnabled -> State.TransferState.Unavailable
            // Throws if the permission check returns no data.
            !isTransferAllowedForUser(IsTransferAllowedForUser.Request(order)).data!!.isAllowed -> State.TransferState.Blocked
            else -> State.TransferState.Available
        }

        val newState = State(
            sellBtnVisible = canSell && commonState.ticketOperationsAllowed,
            transferState = transferState,
            barcodeEnabled = isBarcodeEnabled && commonState.barcodeAvailable,
            commonScreenState = commonState.copy(lastUpdatedIn = if (lastUpdatedTextEnabled) commonState.lastUpdatedIn else null)
        )
        state.value = newState
        // The base is told selling is possible only if the button shows and the common sell state
        // is not NotAvailable.
        setSellAvailability(newState.sellBtnVisible && commonState.sellState !is CommonScreenState.SellState.NotAvailable)
    }

    /**
     * The flags default to true; commonScreenState has no default and must always be supplied.
     */
    data class State(
        val sellBtnVisible: Boolean = true,
        val transferState: TransferState = TransferState.Available,
        val barcodeEnabled: Boolean = true,
        val commonScreenState: CommonScreenState
    ) {
        /**
         * Unavailable means the marketplace, tickets or common state rule transfer out; Blocked
         * means those allow it but the per-user check refused.
         */
        enum class TransferState {
            Available,
            Unavailable,
            Blocked
        }
    }

}
