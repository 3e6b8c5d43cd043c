package com.belrelia.sdk.resale.ui.balance.transfer

/** Default event sink that ignores incoming UI events. */
internal object ReviewTransferEventIgnored : (TransferBalanceContract.Event) -> Unit {
    /**
     * Drops every event it receives without any effect.
     */
    override fun invoke(it: TransferBalanceContract.Event) = Unit
}
