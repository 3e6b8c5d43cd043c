/*
 * Zero-argument wrapper that runs onHide when invoked, for callers that expect a plain () -> Unit.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.tickets.AXSYourTicketsView.NotificationData

internal class NotificationHideAction(
    private val notification: NotificationData,
    private val onHide: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onHide()
    }
}
