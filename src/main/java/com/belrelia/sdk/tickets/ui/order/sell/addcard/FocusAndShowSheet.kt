/*
 * Clears focus and then shows the bottom sheet.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.compose.ui.focus.FocusManager
import com.belrelia.sdk.ui.providers.BottomSheetProvider

internal class FocusAndShowSheet(
    private val focusManager: FocusManager,
    private val bottomSheet: BottomSheetProvider
) : () -> Unit {

    override fun invoke() {
        // Focus is cleared first, so no field stays focused while the sheet is open.
        focusManager.clearFocus()
        bottomSheet.show()
    }
}
