/*
 * Confirm callback that sends TransferBalance to the event sink each time it runs.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

internal class ReviewTransferSendTransfer(
    private val sendEvent: (TransferBalanceContract.Event) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sendEvent(TransferBalanceContract.Event.TransferBalance)
    }
}
