/*
 * Clears the notification through the tickets view model, but only when it is marked
 * hide-on-click. It then makes every tab's adapter rebind its rows, because the data has changed.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.tickets.AXSYourTicketsView.NotificationData

internal class ClearNotificationAction(
    private val notification: NotificationData,
    private val showLambda: ShowNotificationLambda

) : () -> Unit {

    override fun invoke() {
        if (notification.isHideOnClick) {
            showLambda.ticketsView.model.clearNotification(notification.notification)
            showLambda.tabsData.forEach { tabData ->
                tabData.adapter.notifyDataSetChanged()
            }
        }
    }
}
