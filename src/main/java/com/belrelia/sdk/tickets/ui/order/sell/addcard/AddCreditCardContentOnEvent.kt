/*
 * Event callback that accepts any add-card event and ignores it.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

internal object AddCreditCardContentOnEvent : (AddCreditCardContract.Event) -> Unit {

    override fun invoke(eventReceiver: AddCreditCardContract.Event) {

    }
}
