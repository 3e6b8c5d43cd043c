/*
 * Turns the ticket view model's pending notifications into the single banner shown on the
 * your-tickets screen. Each time the observed signal fires, onChanged checks the notification list
 * in a fixed priority order and builds NotificationData for the first kind it finds. It then
 * configures the banner from that data: the message, at most one dismissal control, an optional
 * click handler, and finally show. When no notification matches, the banner is hidden.
 */
package com.belrelia.sdk.ui.template.tickets

import androidx.lifecycle.Observer
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.Tickets.Notification.AccountVerificationRequired
import com.belrelia.sdk.ui.content.tickets.Tickets.Notification.NoInternet
import com.belrelia.sdk.ui.content.tickets.Tickets.Notification.OrderHistoryFailed
import com.belrelia.sdk.ui.content.tickets.Tickets.Notification.RefundDonated
import com.belrelia.sdk.ui.content.tickets.Tickets.Notification.VerificationEmailSent
import com.belrelia.sdk.ui.template.AXSBanner

internal class TicketNotificationObserver(
    private val view: AXSYourTicketsView,
    private val tabsData: ArrayList<*>,
) : Observer<Unit?> {

    override fun onChanged(value: Unit?) {
        // Only one banner is shown at a time; earlier branches take priority
        val notificationData = when {
            // RefundDonated is matched by type rather than equality because it carries charity
            // details; the first such instance supplies them.
            view.model.notifications.any { it is RefundDonated } -> {
                val notification = view.model.notifications
                    .first { it is RefundDonated } as RefundDonated
                val charityMessage = notification.charity?.msg
                val charityUrl = notification.charity?.url
                // The link label is fetched only when a charity URL exists; a null charity leaves
                // the message, the URL and the label all null.
                val charityUrlText = charityUrl?.let {
                    view.context.getString(R.string.axs_tickets_learn_more)
                }
                val charityText = view.context.getString(R.string.axs_your_tickets_order_refund_donated)
                // messageId 0 is not used, because the banner setup below prefers a non-null
                // message over messageId; this banner auto-hides after 10000 ms, which is ten
                // seconds.
                AXSYourTicketsView.NotificationData(
                    notification = notification,
                    messageId = 0,
                    message = SpannableBuilder.buildSpannable(
                        view.context,
                        listOf(
                            SpannableBuilder.SpanData(text = charityText, fontRes = R.font.axs_sdk_font_bold),
                            SpannableBuilder.SpanData(text = charityMessage),
                            SpannableBuilder.SpanData(
                                text = charityUrlText,
                                fontRes = R.font.axs_sdk_font_black,
                                onClick = RefundMessageData(view, charityUrl)
                            )
                        )
                    ),
                    isAutoHide = true,
                    autoHideDuration = 10000L,
                    type = AXSBanner.Type.Success
                )
            }

            // The remaining notifications are checked with contains, so they are matched by
            // equality with these single values.
            view.model.notifications.contains(VerificationEmailSent) -> AXSYourTicketsView.NotificationData(
                notification = VerificationEmailSent,
                messageId = R.string.axs_your_tickets_notification_email_sent,
                isAutoHide = true,
            )

            // Both buttonTextId and iconId are set here and for AccountVerificationRequired, but
            // the dismissal setup below wires at most one of them and checks the button first.
            view.model.notifications.contains(NoInternet) -> AXSYourTicketsView.NotificationData(
                notification = NoInternet,
                messageId = R.string.axs_your_tickets_notification_no_internet,
                type = AXSBanner.Type.Warning,
                buttonTextId = R.string.axs_your_tickets_notification_no_internet_button,
                isHideOnClick = false,
                iconId = R.drawable.axs_ic_toolbar_close,
                onClick = ReconnectAction(view)
            )

            // Reuses the no-internet button label, but its click goes to OrderHistoryRetryAction
            // instead of reconnecting.
            view.model.notifications.contains(OrderHistoryFailed) -> AXSYourTicketsView.NotificationData(
                notification = OrderHistoryFailed,
                messageId = R.string.axs_your_tickets_notification_order_history_failed,
                type = AXSBanner.Type.Warning,
                buttonTextId = R.string.axs_your_tickets_notification_no_internet_button,
                isHideOnClick = false,
                onClick = OrderHistoryRetryAction(view)
            )

            view.model.notifications.contains(AccountVerificationRequired) -> AXSYourTicketsView.NotificationData(
                notification = AccountVerificationRequired,
                messageId = R.string.axs_your_tickets_notification_verify_email,
                type = AXSBanner.Type.Warning,
                buttonTextId = R.string.axs_your_tickets_notification_verify_email_button,
                iconId = R.drawable.axs_ic_toolbar_close,
                onClick = VerifyEmailAction(view)
            )

            else -> null
        }

        // The dismissal action sends the banner event and hides the banner only if the
        // notification is still in the model, so a callback that arrives after it was cleared does
        // nothing; with no match at all, the elvis branch hides the banner.
        notificationData?.let { data ->

            val action: (AXSYourTicketsView.NotificationData) -> Unit = { _ ->
                if (data.notification in view.model.notifications) {
                    view.model.onTicketEvent(TicketEvents.Action.BannerNotificationAction(data.notification))
                    view.binding.axsYourTicketsBanner.hide()
                }
            }
            // The banner is reset before it is configured and shown only after all its handlers
            // are attached.
            view.binding.axsYourTicketsBanner.reset().apply {
                // A prebuilt spannable message wins; otherwise the string resource in messageId is
                // used, which every non-refund branch sets.
                data.message?.let { message(data.type, it) } ?: message(data.type, data.messageId!!)
                // Only one dismissal control is wired, checked in this order: auto-hide timer,
                // then button, then icon.
                when {
                    data.isAutoHide -> autoHide(data.autoHideDuration!!) { action(data) }
                    data.buttonTextId != null -> button(data.buttonTextId!!, data.isHideOnClick!!) { action(data) }
                    data.iconId != null -> icon(data.iconId!!) { action(data) }
                }
                // The click handler for the whole banner is attached regardless of which dismissal
                // control was chosen.
                data.onClick?.let(::onClick)
                show()
            }
        } ?: view.binding.axsYourTicketsBanner.hide()
    }

}
