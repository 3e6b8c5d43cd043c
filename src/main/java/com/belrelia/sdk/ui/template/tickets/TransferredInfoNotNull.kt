package com.belrelia.sdk.ui.template.tickets

private object TransferredInfoNotNull : (it: YourTicketsWidgetViewModel.TransferredOrderInfo?) -> Boolean {
    /**
     * True when transferred order info is present.
     */
    override fun invoke(it: YourTicketsWidgetViewModel.TransferredOrderInfo?) = it != null
}
