/*
 * Close callback whose invoke takes no action when called.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

internal object AddCreditCardUIOnClose : () -> Unit {

    override fun invoke() {

    }
}
