package com.belrelia.sdk.auth.ui.signup

/**
 * Dispatches [SignUpContract.Event.SignUp] when the sign-up button is clicked.
 */
internal class SignUpAction(
    private val sendEvent: (SignUpContract.Event) -> Unit,
) : () -> Unit {
    /**
     * Sends one event per click, so repeated taps send repeated SignUp events.
     */
    override fun invoke() {
        sendEvent(SignUpContract.Event.SignUp)
    }
}
