package com.belrelia.sdk.resale.ui.balance.transfer

import com.belrelia.sdk.ui.providers.BottomSheetProvider

/** Opens the add-bank-account flow, then hides the bottom sheet. */
internal class GoToAddNewBankAccount(
    private val goToAddNewBankAccount: () -> Unit,
    private val bottomSheet: BottomSheetProvider,
) : () -> Unit {
    /**
     * Navigation starts first; the sheet is hidden only after that call returns.
     */
    override fun invoke() {
        goToAddNewBankAccount.invoke()
        bottomSheet.hide()
    }
}
