package com.belrelia.sdk.resale.ui.balance.transfer

/** Default no-op callback for [ReviewTransfer]. */
internal object ReviewTransferNoOp : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
