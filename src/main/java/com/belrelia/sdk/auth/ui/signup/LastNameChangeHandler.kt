package com.belrelia.sdk.auth.ui.signup

/**
 * Dispatches last name text changes as a [SignUpContract.Event.ChangeLastName] event.
 */
internal class LastNameChangeHandler(
    private val handleEvent: (SignUpContract.Event) -> Unit,
) : (String) -> Unit {
    /**
     * Forwards the raw text unchanged, including empty strings; no trimming or validation happens
     * here.
     */
    override fun invoke(value: String) {
        handleEvent(SignUpContract.Event.ChangeLastName(value))
    }
}
