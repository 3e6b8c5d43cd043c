/*
 * Holds the state for barcode ticket details on top of the base order, profile and event loading.
 * The livestream flags and URL are computed from the loaded order on each access. The Form 1099
 * flags are taken from the order's region in onOrderLoaded, and the fragment observes the OTP
 * state used for transfers. Refunds and 1099 reloads run in scope through LoadableLiveData.load.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import android.net.Uri
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.livestream.GetLivestreamUrl
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund

abstract class TicketDetailsBarcodeBaseViewModel(
    orderId: String,
    private val getLivestreamUrl: GetLivestreamUrl,
    private val requestRefund: RequestRefund,
    private val form1099Helper: Form1099Helper,
    val brandingManager: BrandingManager,
    findOrderById: FindOrderById,
    getCurrentUserProfile: GetCurrentUserProfile,
    getEventById: GetEventById,
) : TicketDetailsBaseViewModel(
    orderId,
    findOrderById,
    getCurrentUserProfile,
    getEventById,
) {

    //region Companion

    companion object {
        /**
         * bankAccountRequired is true only for orders whose region is in this list.
         */
        private val BANK_ACCOUNT_REQUIRED_REGIONS = listOf(
            AXSRegionData.US,
            AXSRegionData.UK,
            AXSRegionData.CA
        )
    }

    //endregion

    //region Variables

    var initialForm1099Required: Boolean = false
        private set

    /**
     * Set from the order's region on load and cleared by mark1099TooltipAsShown;
     * setSellAvailability combines it with sell availability.
     */
    private var showForm1099Tooltip = false

    // Unit? rather than Unit: the state's data is null until a refund passed (a non-null Unit would always be there).
    val refundProgress = LoadableLiveData<Unit?>(null)

    val otpTarget = AppLiveData<OtpState>(OtpState.None)

    /**
     * Uses the doors-open time when its date is set and falls back to the event start otherwise.
     */
    val livestreamStartDate: AXSTime
        get() {
            val livestreamDate = order.event.doorsOpenedTimeUTC
            return livestreamDate.takeIf { it.date != null } ?: order.event.startDateUTC
        }

    /**
     * Calls the use case again on every read instead of caching the URL.
     */
    val livestreamUrl: Uri?
        get() = getLivestreamUrl(GetLivestreamUrl.Request(order)).data?.url

    val bankAccountRequired: Boolean
        get() = BANK_ACCOUNT_REQUIRED_REGIONS.contains(order.region)

    val isDateOnly: Boolean
        get() = order.event.isDateOnly

    val isLivestreamEnabled: Boolean
        get() = order.event.livestreamEnabled

    /**
     * Compared with the current time on each read, so the value can change while the screen stays
     * open.
     */
    val isLivestreamStarted: Boolean
        get() = livestreamStartDate < AXSTime.now

    val isTicketOperationsAllowedForAccount: Boolean
        get() = !userProfile.isTempAccount

    var isRefundEnabled = true

    val form1099TooltipVisible = AppLiveData<Boolean>(false)
    /**
     * Copies initialForm1099Required at the moment this property is initialized; later assignments
     * to that field are not reflected here, and only reload1099Status updates it.
     */
    val form1099Required = LoadableLiveData<Boolean>(initialForm1099Required)

    val isBrandingRequired = brandingManager.isAxsBrandingRequired
    /**
     * A null otpSetUp does not count as requiring OTP; only an explicit false does.
     */
    val otpRequired: Boolean
        get() = userProfile.otpSetUp == false

    //endregion

    sealed class OtpState(val orderId: String?) {
        object None : OtpState(null)
        class OtpRequired(orderId: String) : OtpState(orderId)
        class WaitingForTransferOtp(orderId: String) : OtpState(orderId)
        class TransferOtpConfirmed(orderId: String) : OtpState(orderId)
    }

    /**
     * Does not touch form1099TooltipVisible, so a tooltip already on screen stays until
     * setSellAvailability runs again.
     */
    fun mark1099TooltipAsShown() {
        form1099Helper.markTooltipAsShown()
        this.showForm1099Tooltip = false
    }

    override fun onOrderLoaded(order: AXSOrder) {
        super.onOrderLoaded(order)
        this.initialForm1099Required = form1099Helper.shouldFillForm(order.region)
        this.showForm1099Tooltip = form1099Helper.shouldShowTooltip(order.region)
    }

    /**
     * force = true asks the helper for a fresh status for the order's region.
     */
    fun reload1099Status() {
        this.form1099Required.load(
            coroutineScope = scope,
            loadingBlock = {
                form1099Helper.reloadStatus(force = true, eventRegion = order.region)
            }
        )
    }

    /**
     * When the response contains an order, it replaces the loaded one; when there is no response
     * or no order, the current order is kept.
     */
    fun requestRefund() {
        this.refundProgress.load(
            coroutineScope = scope,
            loadingBlock = {
                val request = RequestRefund.Request(order)
                val response = requestRefund.invoke(request).data
                response?.order?.let { _order = it }
            }
        )
    }

    fun setSellAvailability(isAvailable: Boolean) {
        // The tooltip shows only when selling is available and the tooltip has not yet been marked
        // as shown.
        form1099TooltipVisible.value = isAvailable && showForm1099Tooltip
    }

}
