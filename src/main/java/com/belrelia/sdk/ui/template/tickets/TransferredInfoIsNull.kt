/*
 * Predicate that is true when no transferred order info is present.
 */
package com.belrelia.sdk.ui.template.tickets

private object TransferredInfoIsNull : (YourTicketsWidgetViewModel.TransferredOrderInfo?) -> Boolean {
    override fun invoke(it: YourTicketsWidgetViewModel.TransferredOrderInfo?) = it == null
}
