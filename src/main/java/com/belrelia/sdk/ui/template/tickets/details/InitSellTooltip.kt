/*
 * Waits one second, then observes the model's 1099 tooltip flag, with detailsView as the lifecycle
 * owner.
 */
package com.belrelia.sdk.ui.template.tickets.details

import kotlinx.coroutines.delay

suspend fun initSellTooltip(
    detailsView: AXSMobileIdTicketDetailsView
){
    delay(1000)
    detailsView.model.form1099TooltipVisible.observe(detailsView, Form1099TooltipObserver(detailsView))
}
