package com.belrelia.sdk.resale.ui.balance.transfer

/** Default no-op callback for [BankAccountsModal]. */
internal object BankAccountsModalNoOp : () -> Unit {
    /**
     * Does nothing when invoked; returns Unit.
     */
    override fun invoke() = Unit
}
