package com.belrelia.sdk.resale.ui.balance.transfer

/** Second default no-op callback for [TransferBalanceForm]. */
internal object TransferBalanceFormNoOpSecond : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
