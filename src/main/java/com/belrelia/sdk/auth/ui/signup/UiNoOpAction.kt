package com.belrelia.sdk.auth.ui.signup

/**
 * Default no-op callback.
 */
internal object UiNoOpAction : () -> Unit {
    /**
     * Stateless singleton shared by all callers; invoking it has no effect.
     */
    override fun invoke() = Unit
}
