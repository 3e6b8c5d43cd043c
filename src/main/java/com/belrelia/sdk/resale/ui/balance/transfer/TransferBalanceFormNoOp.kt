package com.belrelia.sdk.resale.ui.balance.transfer

/** Default no-op callback for [TransferBalanceForm]. */
internal object TransferBalanceFormNoOp : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
