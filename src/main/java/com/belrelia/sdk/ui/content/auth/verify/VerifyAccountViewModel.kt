/*
 * Drives an account-verification step. Constructing it sends a migration email at once. Reloading
 * the account publishes the auth result only when its status is Authenticated, and null otherwise.
 */
package com.belrelia.sdk.ui.content.auth.verify

import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.AuthStepViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow

internal class VerifyAccountViewModel(
    override val authFlow: AuthFlow,
) : AuthStepViewModel() {

    val loader = LoadableLiveData<AuthFlow.Result?>(null)
    val emailSendingState = LoadableLiveData<Boolean?>(null)

    init {
        sendEmail()
    }

    fun reloadAccount() {
        loader.load(scope) {
            authFlow.updateFlashAccountLinkedState().takeIf { it.status == AuthFlow.Status.Authenticated }
        }
    }

    fun sendEmail() {
        emailSendingState.load(scope) {
            // Any status other than Error counts as a successful send.
            authFlow.sendMigrateEmail().status != AuthFlow.Status.Error
        }
    }
}
