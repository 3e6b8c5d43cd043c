/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

internal object UiNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
