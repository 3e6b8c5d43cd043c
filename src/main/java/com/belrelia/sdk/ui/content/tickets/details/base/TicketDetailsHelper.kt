package com.belrelia.sdk.ui.content.tickets.details.base

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sets up the refund, donation and order status parts of the ticket details screens.
 */
internal class TicketDetailsHelper(
    private val context: Context,
    private val viewModel: TicketDetailsBaseViewModel,
    private val openWebPage: ((link: String) -> Unit)?,
) : KoinComponent {
    /**
     * Analytics provider injected through Koin
     */
    private val analyticsProvider: AnalyticsProvider by inject()

    val state = AppLiveData(State())
    private val order get() = viewModel.order
    private val refundDateFormatter = Services.dateFormatter(DateFormatStyle.Medium, true)

    private fun proceedOrderStatus(
        faq: TextView,
        isUpcomingEvent: Boolean,
        messageHandler: SdkMessageHandler?,
    ): Boolean {
        // Attached before the early return below, so the FAQ link works even when the order has no
        // status info.
        faq.setOnClickListener {
            context.launchInBrowser(Uri.parse(viewModel.helpUrl))
            // A missing ticketing id is sent as an empty string. Dashes are sent as colons, so an
            // id "a-b" is tracked as "a:b".
            val ticketingEventId = order.event.ticketingVeritixEventId
                ?.replace("-", ":") ?: ""
            val ticketBarcodeParams = mapOf(
                "portalEventId" to order.event.id,
                "fromUpcomingEvent" to isUpcomingEvent,
                "veritixEventId" to ticketingEventId,
                "eventName" to order.event.title,
            )

            analyticsProvider.trackEventWithValue("ticketBarcodeFaqLink", ticketBarcodeParams)
        }

        var result = true
        val refundStatus = order.refund?.status
        val ticketingStatus = order.event.ticketingStatus
        // Without status info no banner is shown, the FAQ flag is left unset and controls stay
        // available. The FAQ click listener above is still attached.
        val orderStatusInfo = AXSTicketingStatusUtils.getInfo(context, order) ?: return true

        reduceState { copy(isTicketFAQEnabled = viewModel.isTicketFAQEnabled) }

        when (refundStatus) {
            AXSTicket.Refund.Status.Pending -> {
                // processRefund returns whether tickets are still unrefunded, so a partly refunded
                // order keeps its controls and skips the pending banner.
                result = processRefund {
                    proceedRefundRequestedBanner(
                        messageHandler,
                        type = AXSBanner.Type.Info
                    )
                }
            }

            AXSTicket.Refund.Status.Error -> {
                result = processRefund {
                    showOrderStatusBanner(
                        messageHandler,
                        type = AXSBanner.Type.Error,
                        messageHeader = orderStatusInfo.shortDescription,
                        message = orderStatusInfo.altFullDescription,
                        buttonTextId = R.string.axs_ticket_detail_refund_error_button,
                        url = viewModel.helpUrl,
                        openInBrowser = true
                    )
                }
            }

            AXSTicket.Refund.Status.Refunded,
            AXSTicket.Refund.Status.Donated -> {
                // Refunded and Donated share one banner. It is shown only once every ticket of the
                // order is refunded, and otherwise the method returns true without a banner.
                result = processRefund {
                    showOrderStatusBanner(
                        messageHandler,
                        type = AXSBanner.Type.Info,
                        messageHeader = orderStatusInfo.header,
                        message = orderStatusInfo.altFullDescription
                    )
                }
            }

            else -> {
                // The refund status is Available, None or null here. Only a cancelled event turns
                // the controls off.
                if (ticketingStatus == AXSEventTicketingStatus.Cancelled) {
                    showOrderStatusBanner(
                        messageHandler,
                        type = AXSBanner.Type.Error,
                        messageHeader = orderStatusInfo.header
                    )
                    result = false
                } else {
                    showOrderStatusBanner(
                        messageHandler,
                        type = AXSBanner.Type.Info,
                        messageHeader = orderStatusInfo.header,
                        message = orderStatusInfo.altFullDescription
                    )
                }
            }
        }
        return result
    }

    /**
     * Used for both the pending refund state and a just-succeeded request, and only the banner
     * type differs. It always disables refund, donate and controls.
     */
    private fun proceedRefundRequestedBanner(
        messageHandler: SdkMessageHandler?,
        type: AXSBanner.Type,
        ) {
        val messageHeader = context.getString(R.string.axs_your_tickets_order_refund_pending)
        val message =
            if (viewModel.isRefundDeadlineSupported)
                R.string.axs_ticket_detail_refund_pending_message
            else
                R.string.axs_ticket_detail_refund_pending_message_uk

        showOrderStatusBanner(
            messageHandler,
            type = type,
            messageHeader = messageHeader,
            message = context.getString(message),
            buttonTextId = R.string.axs_tickets_learn_more,
            url = viewModel.helpUrl,
            openInBrowser = true
        )

        reduceState {
            // A refund is already requested, so the request and donate actions must not be offered
            // again.
            copy(refundAvailable = false, donateAvailable = false, controlsAvailable = false)
        }
    }

    /**
     * Runs [block] only when no ticket of the order is left unrefunded.
     * Returns whether the order still has non-refunded tickets.
     */
    private fun processRefund(block: () -> Unit): Boolean {
        // Inverted sense: the block runs only when nothing is left to refund.
        val refundable = AXSTicketingStatusUtils.hasNonRefundedTickets(order)
        if (!refundable) {
            block()
        }
        return refundable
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
        // when openInBrowser is set, otherwise openWebPage, and nothing happens if openWebPage is
        // null.
        if ((buttonTextId != null) && (url != null)) {
            messages.add(
                SpannableBuilder.SpanData(
                    text = context.getString(buttonTextId),
                    fontId = R.font.axs_sdk_font_black
                ) {
                    if (openInBrowser)
                        context.launchInBrowser(Uri.parse(url))
                    else openWebPage?.invoke(url)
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

    fun setupRefund(
        messageView: TextView,
        submitRefundView: TextView,
        donateBtn: Button,
        faqView: TextView,
        isUpcomingMode: Boolean,
        generalMessageHandler: SdkMessageHandler?,
        ticketsMessageHandler: SdkMessageHandler?,
        openDonationsPage: ((AXSOrder) -> Unit)?,
        disableBarcode: (() -> Unit)?,
        onRefundLoadingChanged: ((Boolean) -> Unit)?,
    ) {
        // False when the event is cancelled with no refund status, or when a pending, error,
        // refunded or donated refund still leaves non-refunded tickets. That value becomes
        // controlsAvailable.
        var canAccessRefundSubmit =
            proceedOrderStatus(faqView, isUpcomingMode, ticketsMessageHandler)

        // Refund and donate both require the refund status to be exactly Available as well as the
        // matching allow flag. A null refund disables both.
        val refundAvailable = order.refund
            ?.let { it.status == AXSTicket.Refund.Status.Available } ?: false
        val canRequestRefund =
            (order.refund != null) && order.refund!!.allowRefund && refundAvailable
        val canDonate =
            (order.refund != null) && order.refund!!.allowDonate && refundAvailable
        // The request button is visible only when deadlines are supported. canRequestRefund alone
        // still drives the deadline text.
        val isRefundable = viewModel.isRefundDeadlineSupported && canRequestRefund

        if (canRequestRefund) {
            // The deadline is formatted in the medium style and uppercased before it is put into
            // the message string.
            val deadline = order.refund!!.deadline.format(refundDateFormatter)
                ?.uppercase()
            messageView.text = context.getString(
                R.string.axs_ticket_detail_refund_deadline,
                deadline
            )
            submitRefundView.text =
                if (viewModel.isRefundDeadlineSupported)
                    context.getString(R.string.axs_ticket_detail_refund_request) else
                    context.getString(R.string.axs_ticket_detail_refund_request_uk)
        }

        donateBtn.setOnClickListener {
            openDonationsPage?.invoke(order)
        }
        submitRefundView.setOnClickListener {
            // Only the dialog text varies with deadline support. The refund itself is requested
            // only on confirmation, and the dialog cannot be dismissed otherwise.
            val message = when (viewModel.isRefundDeadlineSupported) {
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
                    viewModel.requestRefund()
                }
                .setNegativeButton(
                    context.getString(R.string.axs_ticket_detail_refund_alert_msg_cancel)
                ) { _, _ -> }
                .show()
        }

        // Each progress change hides the previous general message first, so a stale error does not
        // stay on screen. A finished load with null data is treated as a failure.
        viewModel.refundProgress.observeLater(viewModel) {
            onRefundLoadingChanged?.invoke(it.isLoading)
            generalMessageHandler?.hide()

            if (!it.isLoading) {
                if (it.data != null) {
                    reduceState { copy(refundAvailable = false) }
                } else {
                    generalMessageHandler?.show(
                        SdkMessageHandler.MessageConfig(
                            SdkMessageHandler.MessageType.fromBannerType(AXSBanner.Type.Warning),
                            SpannableString(context.getString(R.string.axs_ticket_detail_refund_error))
                        )
                    )
                }
            }
        }

        // Only a true value reacts. It switches the tickets banner to Success and disables the
        // barcode, because the tickets are no longer valid for entry.
        viewModel.refundSucceeded.observe(viewModel) { refunded ->
            if (refunded) {
                proceedRefundRequestedBanner(ticketsMessageHandler, AXSBanner.Type.Success)
                disableBarcode?.invoke()
            }
        }


        // Runs last, so it overwrites the refund, donate and controls flags that
        // proceedOrderStatus may have cleared through proceedRefundRequestedBanner. The
        // isTicketFAQEnabled value set earlier survives because only these four fields are copied.
        reduceState {
            copy(
                refundAvailable = canRequestRefund,
                donateAvailable = canDonate,
                controlsAvailable = canAccessRefundSubmit,
                isRefundDeadlineSupported = isRefundable
            )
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
