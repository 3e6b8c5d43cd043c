package com.belrelia.sdk.resale.ui.balance.transfer

/** Default event sink for [UI] that ignores incoming events. */
internal object UIEventIgnored : (TransferBalanceContract.Event) -> Unit {
    /**
     * Drops every event it receives without any effect.
     */
    override fun invoke(it: TransferBalanceContract.Event) = Unit
}
