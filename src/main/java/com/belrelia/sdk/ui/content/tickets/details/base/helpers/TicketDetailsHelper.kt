package com.belrelia.sdk.ui.content.tickets.details.base.helpers

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.widget.TextView
import androidx.annotation.StringRes
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser
import com.belrelia.sdk.ui.content.tickets.details.base.SdkMessageHandler
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.user.tickets.GetHelpUrlForOrder
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund
import com.belrelia.sdk.usecases.user.tickets.refund.IsRefundDeadlineSupported

/**
 * Sets up the refund, donation and order status parts of the ticket details screens. The screen (or the mobile ID
 * widget) hands over its order and how it opens a web page ([SideActionHandler]); the help page, the region's refund
 * deadline and the order's refund come from their use cases. (The earlier form of this class, in details/base, read
 * them from the screen's view model.)
 */
class TicketDetailsHelper(
    private val context: Context,
    private val getHelpUrlForOrder: GetHelpUrlForOrder,
    private val isRefundDeadlineSupported: IsRefundDeadlineSupported,
    private val getMostImportantRefund: GetMostImportantRefund,
    private val sideActionHandler: SideActionHandler,
) {
    /** What the helper needs of its screen: the order shown and how a web page opens. */
    interface SideActionHandler {
        val order: AXSOrder
        fun openWebPage(url: String)
    }

    private companion object {
        val DONATED_STATUSES = listOf(AXSRefund.Status.DonationPending, AXSRefund.Status.DonationProcessed, AXSRefund.Status.DonationApproved)
    }

    val state = AppLiveData(State())
    private val order get() = sideActionHandler.order
    private val refundDateFormatter = Services.dateFormatter(DateFormatStyle.Medium, true)
    private val helpUrl: String get() = getHelpUrlForOrder(GetHelpUrlForOrder.Request(order)).data!!.url
    private val refundDeadlineSupported: Boolean
        get() = isRefundDeadlineSupported(IsRefundDeadlineSupported.Request(order)).data!!.isSupported

    /**
     * Used for both the pending refund state and a just-succeeded request, and only the banner
     * type differs. It always disables refund, donate and controls.
     */
    internal fun showRefundRequestedUI(
        messageHandler: SdkMessageHandler?,
        type: AXSBanner.Type,
        ) {
        val messageHeader = context.getString(R.string.axs_your_tickets_order_refund_pending)
        val message =
            if (refundDeadlineSupported)
                R.string.axs_ticket_detail_refund_pending_message
            else
                R.string.axs_ticket_detail_refund_pending_message_uk

        showOrderStatusBanner(
            messageHandler,
            type = type,
            messageHeader = messageHeader,
            message = context.getString(message),
            buttonTextId = R.string.axs_tickets_learn_more,
            url = helpUrl,
            openInBrowser = true
        )

        reduceState {
            // A refund is already requested, so the request and donate actions must not be offered
            // again.
            copy(refundAvailable = false, donateAvailable = false, controlsAvailable = false)
        }
    }

    /** The order's status (a refund or donation done, or the event's changed status) with its description. */
    internal fun showOrderStatusUI(messageHandler: SdkMessageHandler?, type: AXSBanner.Type = AXSBanner.Type.Info) {
        // Without a changed event status (whose texts tell of the refund), the refund's own state is the header.
        val orderStatusInfo = AXSTicketingStatusUtils.getInfo(context, order)
        val donated = getMostImportantRefund(GetMostImportantRefund.Request(order)).data?.refund?.status in DONATED_STATUSES
        showOrderStatusBanner(
            messageHandler,
            type = type,
            messageHeader = orderStatusInfo?.header ?: context.getString(
                if (donated) R.string.axs_your_tickets_order_refund_donated else R.string.axs_your_tickets_order_refund_approved
            ),
            message = orderStatusInfo?.fullDescription
        )
    }

    /** A refund that failed, with the help page to turn to. */
    internal fun showRefundErrorUI(messageHandler: SdkMessageHandler?) {
        val orderStatusInfo = AXSTicketingStatusUtils.getInfo(context, order)
        showOrderStatusBanner(
            messageHandler,
            type = AXSBanner.Type.Error,
            messageHeader = orderStatusInfo?.shortDescription ?: context.getString(R.string.axs_ticket_detail_refund_error),
            message = orderStatusInfo?.fullDescription,
            buttonTextId = R.string.axs_ticket_detail_refund_error_button,
            url = helpUrl,
            openInBrowser = true
        )
    }

    private fun reduceState(handler: State.() -> State) {
        // Read-modify-write on the current value. Callers pass a copy transform, so untouched
        // fields keep their previous values.
        state.value = state.value.handler()
    }

    private fun showOrderStatusBanner(
        messageHandler: SdkMessageHandler?,
        type: AXSBanner.Type,
        messageHeader: String,
        message: String? = null,
        @StringRes buttonTextId: Int? = null,
        url: String? = null,
        openInBrowser: Boolean = false,
    ) {
        val messages = mutableListOf(
            SpannableBuilder.SpanData(messageHeader, R.font.axs_sdk_font_bold),
            SpannableBuilder.SpanData(message)
        )

        // The action link is added only when both a label and a URL are given. The browser is used
        // when openInBrowser is set, otherwise the screen's web page.
        if ((buttonTextId != null) && (url != null)) {
            messages.add(
                SpannableBuilder.SpanData(
                    text = context.getString(buttonTextId),
                    fontRes = R.font.axs_sdk_font_black
                ) {
                    if (openInBrowser)
                        context.launchInBrowser(Uri.parse(url))
                    else sideActionHandler.openWebPage(url)
                }
            )
        }
        val statusMessage = SpannableBuilder.buildSpannable(context, messages)
        messageHandler?.show(
            SdkMessageHandler.MessageConfig(
                SdkMessageHandler.MessageType.fromBannerType(type),
                statusMessage
            )
        )
    }

    /**
     * The refund's deadline in [messageView] and its request in [submitRefundView], which asks to confirm before
     * [onRefundRequested] runs.
     */
    fun setupRefundUI(
        messageView: TextView,
        submitRefundView: TextView,
        onRefundRequested: () -> Unit,
    ) {
        val refund = getMostImportantRefund(GetMostImportantRefund.Request(order)).data?.refund
        if (refund != null) {
            // The deadline is formatted in the medium style and uppercased before it is put into
            // the message string.
            val deadline = refund.deadline.format(refundDateFormatter)
                ?.uppercase()
            messageView.text = context.getString(
                R.string.axs_ticket_detail_refund_deadline,
                deadline
            )
            submitRefundView.text =
                if (refundDeadlineSupported)
                    context.getString(R.string.axs_ticket_detail_refund_request) else
                    context.getString(R.string.axs_ticket_detail_refund_request_uk)
        }

        submitRefundView.setOnClickListener {
            // Only the dialog text varies with deadline support. The refund itself is requested
            // only on confirmation, and the dialog cannot be dismissed otherwise.
            val message = when (refundDeadlineSupported) {
                true -> R.string.axs_ticket_detail_refund_alert_msg
                else -> R.string.axs_ticket_detail_refund_alert_msg_uk
            }

            AlertDialog
                .Builder(context)
                .setTitle(context.getString(R.string.axs_ticket_detail_refund_alert_msg_header))
                .setMessage(context.getString(message))
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(R.string.axs_ticket_detail_refund_alert_msg_confirmation)
                ) { dialog, _ ->
                    dialog.dismiss()
                    onRefundRequested()
                }
                .setNegativeButton(
                    context.getString(R.string.axs_ticket_detail_refund_alert_msg_cancel)
                ) { _, _ -> }
                .show()
        }
    }

    /**
     * Helper state used to toggle visibility of view items depending on the state of the view model.
     *
     *  @property [refundAvailable] Boolean defines if Refund Request CTA button is available for user
     *  @property [donateAvailable] Boolean defines if Donate CTA button is available for user
     *  @property [controlsAvailable] Boolean defines if controls are available for user
     */
    data class State(
        val refundAvailable: Boolean = true,
        val donateAvailable: Boolean = true,
        val controlsAvailable: Boolean = true,
        val isTicketFAQEnabled: Boolean = true,
        val isRefundDeadlineSupported: Boolean = true
    )
}
