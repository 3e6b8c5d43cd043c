package com.belrelia.sdk.resale.ui.balance.transfer

/** Second default no-op callback for [UI]. */
internal object UINoOpSecond : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
