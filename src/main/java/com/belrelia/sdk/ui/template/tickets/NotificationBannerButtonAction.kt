/*
 * Banner button handler that runs the notification's optional button callback, skipping it when it
 * is null. It then always runs onHide, so the callback comes before the hide.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.tickets.AXSYourTicketsView.NotificationData

internal class NotificationBannerButtonAction(
    private val notification: NotificationData,
    private val onHide: () -> Unit
) : (AXSBanner) -> Unit {

    override fun invoke(it: AXSBanner) {
        notification.onButtonClick?.invoke()
        onHide()
    }
}
