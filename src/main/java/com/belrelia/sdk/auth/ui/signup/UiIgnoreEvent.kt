package com.belrelia.sdk.auth.ui.signup

/**
 * Ignores events when no event handler is provided.
 */
internal object UiIgnoreEvent : (SignUpContract.Event) -> Unit {
    /**
     * Drops every event, so a screen using this default never changes state.
     */
    override fun invoke(event: SignUpContract.Event) = Unit
}
