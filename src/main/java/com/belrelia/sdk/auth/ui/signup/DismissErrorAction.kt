package com.belrelia.sdk.auth.ui.signup

/**
 * Dispatches [SignUpContract.Event.DismissError] to clear the sign-up error message.
 */
internal class DismissErrorAction(
    private val sendEvent: (SignUpContract.Event) -> Unit,
) : () -> Unit {
    /**
     * Sends the event on every call, even when no error is showing.
     */
    override fun invoke() {
        sendEvent(SignUpContract.Event.DismissError)
    }
}
