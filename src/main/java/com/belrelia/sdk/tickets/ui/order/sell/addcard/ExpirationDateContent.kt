/*
 * Renders the expiration date picker inside a column. It offers the state's year list and wires
 * each choice to a ChangeCardExpirationHandler, which sends the new date and closes the bottom
 * sheet.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.belrelia.sdk.ui.providers.BottomSheetProvider

internal class ExpirationDateContent(
    private val state: AddCreditCardContract.State,
    private val sendEvent: (AddCreditCardContract.Event) -> Unit,
    private val bottomSheet: BottomSheetProvider
) {

    @Composable
    operator fun ColumnScope.invoke() {
        ExpirationDatePicker(
            years = state.expirationDateYears,
            onChosen = ChangeCardExpirationHandler(sendEvent, bottomSheet)
        )
    }
}
