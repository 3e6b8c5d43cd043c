/*
 * Predicate that is true when transferred order info is present.
 */
package com.belrelia.sdk.ui.template.tickets

private object TransferredInfoNotNull : (YourTicketsWidgetViewModel.TransferredOrderInfo?) -> Boolean {
    override fun invoke(it: YourTicketsWidgetViewModel.TransferredOrderInfo?) = it != null
}
