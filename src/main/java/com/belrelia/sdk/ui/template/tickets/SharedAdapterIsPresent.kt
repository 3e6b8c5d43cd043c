/*
 * Predicate that is true for any non-null order-info item, the complement of SharedAdapterIsNull.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel.AvailableOrderInfo

internal object SharedAdapterIsPresent : (AvailableOrderInfo?) -> Boolean {
    override fun invoke(data: AvailableOrderInfo?): Boolean = data != null
}
