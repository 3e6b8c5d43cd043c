/*
 * Drives the tickets widget: it checks account verification, builds order lists from the cached
 * order history, classifies single orders and turns user clicks into commands on
 * `state.viewCommandStream`. Background work runs on the IO dispatcher and switches to UI before
 * touching banner state. Banners are kept in the `notifications` set, and each `notify` or
 * `clearNotification` posts to `notificationData` so observers re-read that set.
 * `proceedOrderHistory` both returns the lists and updates the banners, so calling it also changes
 * which banners show. Order classification and click handling ask the refund manager and the
 * Apple-registration check for each order at the time of the call.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.utils.secondsAgo
import com.belrelia.sdk.managers.user.tickets.refund.TicketsRefundManager
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSMethodOfDelivery
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.content.tickets.Tickets
import com.belrelia.sdk.ui.template.tickets.AXSYourTicketsState.ViewCommand
import com.belrelia.sdk.usecases.user.auth.SendMigrateEmail
import com.belrelia.sdk.usecases.user.flash.IsFlashAccountVerified
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.ReloadUserProfile
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory
import com.belrelia.sdk.usecases.user.tickets.IsAppleRegistrationEvent
import com.belrelia.sdk.usecases.user.tickets.refund.DoesOrderHaveNotRefundedTickets
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund
import com.belrelia.sdk.usecases.user.tickets.refund.IsOrderCompletelyRefunded
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Provides the YourTickets widget internal state and control methods.
 * This class is used to drive internal navigation/dialogs and screen state logic.
 * See [BaseViewModel] for base implementation.
 */
class YourTicketsWidgetViewModel(
    config: AXSSDK.Config,
    private val reloadUserProfile: ReloadUserProfile,
    private val getCachedOrderHistory: GetCachedOrderHistory,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val isFlashAccountVerified: IsFlashAccountVerified,
    private val sendMigrateEmail: SendMigrateEmail,
    private val refundManager: TicketsRefundManager,
    private val isAppleRegistrationEvent: IsAppleRegistrationEvent,
    val state: AXSYourTicketsState
) : BaseViewModel() {

    /**
     * Carries no payload; it only signals that `notifications` changed, and observers read the set
     * itself.
     */
    val notificationData = AppLiveData<Unit?>(null)

    /**
     * Read once from the config at construction, so later config changes are not seen by this
     * instance.
     */
    val eTicketsEnabled = config.methodOfDeliverySupport.contains(AXSMethodOfDelivery.ETicket)

    val mobileIdEnabled = config.methodOfDeliverySupport.contains(AXSMethodOfDelivery.AXSMobileId)

    var showBarcodeOnFail = true

    /**
     * Being a set, notifying the same banner twice stores it once, and one `clearNotification`
     * removes it no matter how many `notify` calls came before.
     */
    val notifications = hashSetOf<Tickets.Notification>()

    /**
     * If the first check reports verified, the profile is not reloaded and the result is taken as
     * verified. Otherwise the profile is reloaded and the check repeats, and that second answer
     * decides the banner. A null `data` from either check throws inside the coroutine.
     */
    fun updateAccountVerificationStatus() {
        scope.launch(IO) {
            // request user profile reload if false
            val shouldReloadUserProfile =
                (isFlashAccountVerified(IsFlashAccountVerified.Request()).data
                    !!.isVerified).not()
            if (shouldReloadUserProfile) {
                reloadUserProfile(ReloadUserProfile.Request())
            }
            val isVerified = if (shouldReloadUserProfile) {
                isFlashAccountVerified(IsFlashAccountVerified.Request()).data!!.isVerified
            } else {
                true
            }
            // The banner set is changed on the UI dispatcher, not on IO.
            withContext(UI) {
                if (isVerified) {
                    clearNotification(Tickets.Notification.AccountVerificationRequired)
                } else {
                    notify(Tickets.Notification.AccountVerificationRequired)
                }
            }
        }
    }

    fun sendVerificationEmail() {
        scope.launch(IO) {
            // Without a current profile nothing is sent and no banner appears.
            val existingProfile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile ?: return@launch
            val verificationEmailResponse =
                sendMigrateEmail(
                    SendMigrateEmail.Request(
                        existingProfile.email,
                        AXSTempToken.AccessToken(existingProfile.token)
                    )
                ).data
            // Only a non-null response counts as sent. A failed send leaves the banners unchanged.
            if (verificationEmailResponse != null) {
                withContext(UI) {
                    notify(Tickets.Notification.VerificationEmailSent)
                }
            }
        }
    }

    /**
     * Reads the cached history synchronously and updates banners as a side effect. An order is
     * dropped from the upcoming list only when both counts are zero. For example, an order with 0
     * total and 2 shared tickets stays, while 0 and 0 is removed. The list is sorted by event
     * start date.
     */
    fun proceedOrderHistory(isLoading: Boolean, currentRequestSuccess: Boolean): OrderHistoryState = getCachedOrderHistory(GetCachedOrderHistory.Request()).data!!.orderHistory.let { history ->
        val availableOrders = history?.orders
            ?.map(::AvailableOrderInfo)
            ?.filter { it.totalTicketsCount > 0 || it.sharedTicketsCount > 0 }
            ?.sortedBy { it.order.event.startDate }
        // `takeIf` yields null when e-tickets are disabled, so `sharedOrders` is then null, not
        // empty.
        val sharedForMobileIdOrders = history?.orders
            ?.takeIf { eTicketsEnabled }
            ?.map(::AvailableOrderInfo)
            ?.filter { it.sharedTicketsCount > 0 }
            ?.sortedBy { it.order.event.startDate }
        // Each order is split per recipient. For example, two Forwarded tickets to one address and
        // one ForwardReceived ticket to another give two entries: the first is pending and the
        // second is not. The earlier email filter means `forwardedTo` is non-null when grouping.
        // `pending` comes from the first ticket in the group only.
        val transferredOrders = history?.orders
            ?.takeIf { mobileIdEnabled }
            ?.map { order ->
                order.tickets
                    .filter {
                        (it.status == AXSTicket.Status.Forwarded || it.status == AXSTicket.Status.ForwardReceived) &&
                            it.forwardedTo?.email?.isNotEmpty() == true
                    }
                    .groupBy { it.forwardedTo!! }
                    .filter { it.value.isNotEmpty() }
                    .map { group ->
                        TransferredOrderInfo(
                            order = order,
                            transferredTickets = group.value,
                            forwardedTo = group.key,
                            pending = group.value.first().status == AXSTicket.Status.Forwarded
                        )
                    }
            }
            ?.flatten()
            ?.sortedBy { it.order.event.startDate }
        when {
            // While loading, both error banners are cleared whatever the request result is.
            isLoading -> {
                clearNotification(Tickets.Notification.NoInternet)
                clearNotification(Tickets.Notification.OrderHistoryFailed)
            }
            currentRequestSuccess -> {
                when {
                    // After a successful request, any failed service raises OrderHistoryFailed but
                    // leaves an existing NoInternet banner in place.
                    history?.failedServices.isNullOrEmpty() -> {
                        clearNotification(Tickets.Notification.NoInternet)
                        clearNotification(Tickets.Notification.OrderHistoryFailed)
                    }
                    else -> {
                        notify(Tickets.Notification.OrderHistoryFailed)
                    }
                }
            }
            else -> {
                // Not loading and not successful is treated as a connectivity failure.
                notify(Tickets.Notification.NoInternet)
            }
        }
        // `lastUpdate` falls back to 0 when there is no history or no timestamp. A successful load
        // that yields zero upcoming orders is still flagged as failed, because an empty list sets
        // `isOrderHistoryFailed`.
        OrderHistoryState(
            lastUpdate = history?.updated?.secondsAgo() ?: 0,
            upcomingOrders = availableOrders,
            sharedOrders = sharedForMobileIdOrders,
            transferredOrders = transferredOrders,
            isOrderHistoryFailed = history == null || availableOrders?.isEmpty() == true || !history.failedServices.isNullOrEmpty() || !currentRequestSuccess
        )
    }

    /**
     * Both lookups run before the decision. The Apple check wins, so a fully refunded
     * Apple-registration order still shows the alert. A refunded non-Apple order emits nothing, so
     * the click is ignored.
     */
    private fun handleAvailableOrderClick(order: AXSOrder, action: (AXSOrder) -> ViewCommand) {
        val isRefunded = refundManager.isOrderCompletelyRefunded(IsOrderCompletelyRefunded.Request(order)).data!!.isRefunded
        val isApple = isAppleRegistrationEvent(IsAppleRegistrationEvent.Request(order)).data!!.isAppleEvent
        when {
            isApple -> state.viewCommandStream.value = ViewCommand.ShowAppleRegistrationAlert
            isRefunded -> return
            else -> {
                state.viewCommandStream.value = action(order)
            }
        }
    }

    fun availableOrderClicked(order: AXSOrder) {
        handleAvailableOrderClick(order) { ViewCommand.NavigateAvailable(it) }
    }

    fun sharedOrderClicked(order: AXSOrder) {
        handleAvailableOrderClick(order) { ViewCommand.SharedOrderClicked(it) }
    }

    fun transferredOrderClicked(
        order: AXSOrder,
        pending: Boolean,
        axsTickets: List<AXSTicket>,
        recipient: AXSTransferRecipient
    ) {
        // Transferred orders skip the refund and Apple checks and always emit a command.
        state.viewCommandStream.value = ViewCommand.TransferredOrderClicked(
            order,
            pending,
            axsTickets,
            recipient
        )
    }

    /**
     * Only emits the command; the reload itself is done by whatever observes the stream.
     */
    fun reloadOrderHistory(allowCache: Boolean, forceReload: Boolean) {
        state.viewCommandStream.value = ViewCommand.ReloadOrderHistory(allowCache, forceReload)
    }

    fun notify(notification: Tickets.Notification) {
        notifications += notification
        notificationData.postValue(Unit)
    }

    /** A banner's notification that was acted on is done with. */
    fun onTicketEvent(event: TicketEvents.Action) {
        // Only banner actions are handled; acting on a banner removes it from the set.
        when (event) {
            is TicketEvents.Action.BannerNotificationAction -> clearNotification(event.notification)
        }
    }

    fun clearNotification(notification: Tickets.Notification) {
        notifications -= notification
        notificationData.postValue(Unit)
    }

    /**
     * An order counts as outgoing when any ticket is listed or shared, when its event is
     * cancelled, or when it is fully refunded. For example, 4 tickets with 1 Listed give
     * `Outcoming` with `listed` = 1 and `shared` = 0. The three refund lookups run for every call
     * and each expects non-null `data`.
     */
    fun getOrderState(order: AXSOrder): OrderState {
        val eventCanceled = order.event.ticketingStatus == AXSEventTicketingStatus.Cancelled
        val sharedTicketsCount = order.tickets.count { it.status.isShared }
        val listedTicketsCount = order.tickets.count { it.status == AXSTicket.Status.Listed }
        val isFromApp = listedTicketsCount > 0 || sharedTicketsCount > 0
        val isCompletelyRefunded =
            refundManager.isOrderCompletelyRefunded(IsOrderCompletelyRefunded.Request(order)).data!!.isRefunded
        val hasNotRefundedTickets =
            refundManager.doesOrderHaveNotRefundedTickets(DoesOrderHaveNotRefundedTickets.Request(order)).data!!.hasNonRefundedTickets
        val refund = refundManager.getMostImportantRefund(GetMostImportantRefund.Request(order)).data!!.refund
        val isOutcomingOrder = isFromApp || eventCanceled || isCompletelyRefunded

        @Suppress("MoveVariableDeclarationIntoWhen")
        val state =
            if (isOutcomingOrder) {
                OrderState.Outcoming(
                    order.totalTicketsCount,
                    isCompletelyRefunded,
                    listedTicketsCount,
                    sharedTicketsCount,
                    order.tickets.any { it.isDeliveryDelayed },
                    hasNotRefundedTickets,
                    refund
                )
            } else {
                OrderState.Plain(
                    order.totalTicketsCount,
                    order.tickets.any { it.isDeliveryDelayed },
                    hasNotRefundedTickets,
                    refund
                )
            }
        return state
    }

    fun navigateToWebPage(url: String) {
        state.viewCommandStream.value = AXSYourTicketsState.ViewCommand.NavigateToWebPage(url)
    }

    enum class OrderCategory {
        Upcoming, Transferred, Shared
    }

    /**
     * Each list is null when there is no history, and the shared and transferred lists are also
     * null when their delivery method is disabled.
     */
    data class OrderHistoryState(
        val lastUpdate: Int,
        val upcomingOrders: List<AvailableOrderInfo>?,
        val sharedOrders: List<AvailableOrderInfo>?,
        val transferredOrders: List<TransferredOrderInfo>?,
        val isOrderHistoryFailed: Boolean
    )

    open class OrderInfo(
        val order: AXSOrder
    )

    /**
     * Both counts are taken from the order when this is constructed, so they do not follow later
     * changes to the order.
     */
    class AvailableOrderInfo(
        order: AXSOrder
    ) : OrderInfo(order) {
        val totalTicketsCount = order.totalTicketsCount
        val sharedTicketsCount = order.tickets.count { it.status.isShared }
    }

    class TransferredOrderInfo(
        order: AXSOrder,
        val transferredTickets: List<AXSTicket>,
        val forwardedTo: AXSTransferRecipient,
        val pending: Boolean
    ) : OrderInfo(order)

    /**
     * `Plain` always passes `refunded` = false and zero listed and shared counts. Only `Outcoming`
     * carries real values for those three fields.
     */
    sealed class OrderState(
        val ticketsCount: Int,
        val refunded: Boolean,
        val listed: Int,
        val shared: Int,
        val isDelayed: Boolean,
        val hasNotRefundedTickets: Boolean,
        val refund: AXSRefund?
    ) {
        class Plain(ticketsCount: Int, isDelayed: Boolean, hasNotRefundedTickets: Boolean, refund: AXSRefund?) :
            OrderState(ticketsCount, false, 0, 0, isDelayed, hasNotRefundedTickets, refund)

        class Outcoming(
            ticketsCount: Int,
            refunded: Boolean,
            listed: Int,
            shared: Int,
            isDelayed: Boolean,
            hasNotRefundedTickets: Boolean,
            refund: AXSRefund?
        ) :
            OrderState(ticketsCount, refunded, listed, shared, isDelayed, hasNotRefundedTickets, refund)
    }
}
