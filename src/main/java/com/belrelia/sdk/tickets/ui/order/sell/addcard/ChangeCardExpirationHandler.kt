/*
 * Turns a picked month and year into a ChangeCardExpiration event, then hides the bottom sheet.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import com.belrelia.sdk.tickets.models.AXSExpirationDate
import com.belrelia.sdk.ui.providers.BottomSheetProvider

internal class ChangeCardExpirationHandler(
    val sendEvent: (AddCreditCardContract.Event) -> Unit,
    val bottomSheet: BottomSheetProvider
) : (Int, Int) -> Unit {

    override operator fun invoke(month: Int, year: Int) {
        sendEvent(
            AddCreditCardContract.Event.ChangeCardExpiration(
                AXSExpirationDate(month, year)
            )
        )
        // Runs only after the event is sent, so the sheet closes once the choice is dispatched.
        bottomSheet.hide()
    }
}
