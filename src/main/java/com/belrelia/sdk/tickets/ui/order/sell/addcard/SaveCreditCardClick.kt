/*
 * Click handler that sends the SaveCreditCard event through the supplied sendEvent callback.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

internal class SaveCreditCardClick(
    private val sendEvent: (AddCreditCardContract.Event) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        sendEvent(AddCreditCardContract.Event.SaveCreditCard)
    }
}
