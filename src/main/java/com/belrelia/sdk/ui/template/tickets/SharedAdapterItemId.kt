package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel.AvailableOrderInfo

internal object SharedAdapterItemId : (AvailableOrderInfo?) -> Long {
    // A missing item or order id maps to 0
    override fun invoke(data: AvailableOrderInfo?): Long =
        data?.order?.uniqueOrderId.hashCode().toLong()
}
