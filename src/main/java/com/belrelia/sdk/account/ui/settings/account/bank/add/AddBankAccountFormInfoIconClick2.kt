/*
 * Handles an info icon tap by hiding the software keyboard and then showing the bottom sheet.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.belrelia.sdk.ui.providers.BottomSheetProvider

class AddBankAccountFormInfoIconClick2(
    private val keyboardController: SoftwareKeyboardController?,
    private val bottomSheet: BottomSheetProvider
) : () -> Unit {
    override fun invoke() {
        // With a null controller, the keyboard step is skipped and the sheet still shows.
        keyboardController?.hide(); bottomSheet.show()
    }
}
