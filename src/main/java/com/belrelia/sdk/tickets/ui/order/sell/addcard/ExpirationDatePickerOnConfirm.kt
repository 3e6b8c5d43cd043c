/*
 * Passes the month and year currently selected on two wheel pickers to onChosen when confirmed.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import com.belrelia.sdk.ui.widgets.custom.WheelPickerState

internal class ExpirationDatePickerOnConfirm(
    val onChosen: (Int, Int) -> Unit,
    val months: List<Int>,
    val monthWheelPickerState: WheelPickerState,
    val years: List<Int>,
    val yearWheelPickerState: WheelPickerState
) : () -> Unit {

    override fun invoke() {
        // Each wheel's selected index is used directly as a list index, so it must lie within that
        // list; index 2 over months 1..12 gives 3.
        onChosen.invoke(
            months[monthWheelPickerState.getSelectedIndex()],
            years[yearWheelPickerState.getSelectedIndex()]
        )
    }
}
