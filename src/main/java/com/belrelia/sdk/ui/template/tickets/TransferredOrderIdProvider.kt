/*
 * Derives a Long id by hashing the order's unique id; missing info, order or id yields 0.
 */
package com.belrelia.sdk.ui.template.tickets

internal object TransferredOrderIdProvider : (YourTicketsWidgetViewModel.TransferredOrderInfo?) -> Long {
    override fun invoke(it: YourTicketsWidgetViewModel.TransferredOrderInfo?) = it?.order?.uniqueOrderId?.hashCode()?.toLong() ?: 0L
}
