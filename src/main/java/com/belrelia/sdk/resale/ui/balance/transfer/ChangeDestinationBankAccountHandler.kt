/*
 * Account-picker callback that sends the chosen account as the new transfer destination, then
 * closes the bottom sheet.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.providers.BottomSheetProvider

internal class ChangeDestinationBankAccountHandler(
    private val sendEvent: (TransferBalanceContract.Event) -> Unit,
    private val bottomSheet: BottomSheetProvider,
) : (AXSBankAccount) -> Unit {
    override fun invoke(it: AXSBankAccount) {
        sendEvent(TransferBalanceContract.Event.ChangeDestinationBankAccount(it))
        // The sheet is hidden only after the event is sent, so the choice is dispatched before it
        // closes.
        bottomSheet.hide()
    }
}
