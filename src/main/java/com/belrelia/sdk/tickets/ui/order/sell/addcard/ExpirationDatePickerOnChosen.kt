/*
 * Month-and-year callback that ignores both values and does nothing.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

internal object ExpirationDatePickerOnChosen : (Int, Int) -> Unit {
    override fun invoke(month: Int, year: Int) {}
}
