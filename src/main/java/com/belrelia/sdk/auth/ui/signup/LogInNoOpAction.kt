package com.belrelia.sdk.auth.ui.signup

/**
 * Default no-op callback for the log-in action.
 */
internal object LogInNoOpAction : () -> Unit {
    /**
     * Stateless singleton, so every caller shares one instance and clicking log in does nothing.
     */
    override fun invoke() = Unit
}
