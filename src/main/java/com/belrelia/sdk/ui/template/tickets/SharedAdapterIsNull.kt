/*
 * Predicate that is true only for a null order-info item, the complement of
 * SharedAdapterIsPresent.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel.AvailableOrderInfo

internal object SharedAdapterIsNull : (AvailableOrderInfo?) -> Boolean {
    override fun invoke(data: AvailableOrderInfo?): Boolean = data == null
}
