package com.belrelia.sdk.auth.ui.signup

/**
 * Dispatches first name text changes as a [SignUpContract.Event.ChangeFirstName] event.
 */
internal class FirstNameChangeHandler(
    private val handleEvent: (SignUpContract.Event) -> Unit,
) : (String) -> Unit {
    /**
     * Forwards the raw text unchanged, including empty strings; any trimming or validation happens
     * wherever the event is handled.
     */
    override fun invoke(value: String) {
        handleEvent(SignUpContract.Event.ChangeFirstName(value))
    }
}
