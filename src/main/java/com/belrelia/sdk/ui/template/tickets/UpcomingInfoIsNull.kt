/*
 * Predicate that is true when no available order info is present.
 */
package com.belrelia.sdk.ui.template.tickets

private object UpcomingInfoIsNull : (YourTicketsWidgetViewModel.AvailableOrderInfo?) -> Boolean {
    override fun invoke(it: YourTicketsWidgetViewModel.AvailableOrderInfo?) = it == null
}
