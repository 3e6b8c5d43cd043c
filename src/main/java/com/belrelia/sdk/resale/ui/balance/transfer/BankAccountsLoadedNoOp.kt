package com.belrelia.sdk.resale.ui.balance.transfer

/** Default no-op callback for [BankAccountsLoaded]. */
internal object BankAccountsLoadedNoOp : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
