/*
 * Banner dismiss handler that only runs onHide and never calls the notification's button callback.
 * The banner passed in is ignored.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.tickets.AXSYourTicketsView.NotificationData

internal class NotificationBannerDismissAction(
    private val notification: NotificationData,
    private val onHide: () -> Unit
) : (AXSBanner) -> Unit {

    override fun invoke(it: AXSBanner) {
        onHide()
    }
}
