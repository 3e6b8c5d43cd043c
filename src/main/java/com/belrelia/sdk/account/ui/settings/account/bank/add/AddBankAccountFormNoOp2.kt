/*
 * A singleton callback that does nothing when invoked, for any () -> Unit slot.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

object AddBankAccountFormNoOp2 : () -> Unit {
    override fun invoke() { }
}
