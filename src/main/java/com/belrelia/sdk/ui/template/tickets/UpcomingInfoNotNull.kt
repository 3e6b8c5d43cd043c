/*
 * Predicate that is true when available order info is present.
 */
package com.belrelia.sdk.ui.template.tickets

private object UpcomingInfoNotNull : (YourTicketsWidgetViewModel.AvailableOrderInfo?) -> Boolean {
    override fun invoke(it: YourTicketsWidgetViewModel.AvailableOrderInfo?) = it != null
}
