package com.belrelia.sdk.resale.ui.balance.transfer

/** Default no-op callback for [UI]. */
internal object UINoOp : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
