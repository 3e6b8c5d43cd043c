/*
 * Runs the sign-in screen's email and password form and its social sign-in entry points, each of
 * which makes one AuthFlow call. Every call goes through runAuthCall, which runs the block against
 * authFlow via loader.load on the view model's scope and publishes the result in loader. signIn
 * calls the flow only after inputForm validates, and the visibility flags are read from config on
 * each access.
 */
package com.belrelia.sdk.ui.content.auth.signin

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.models.AXSSocialLoginOption
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.entrypoint.AuthEntryPointViewModel
import com.belrelia.sdk.ui.data.Constants
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.auth.AuthFlow

internal class SignInViewModel(
    override val authFlow: AuthFlow,
    getCurrentRegion: GetCurrentRegion,
    private val config: AXSSDK.Config
) : AuthEntryPointViewModel(getCurrentRegion) {

    /**
     * Starts as null and holds the latest AuthFlow result, or null when a call yields none.
     */
    val loader = LoadableLiveData<AuthFlow.Result?>(null)

    private fun runAuthCall(block: suspend AuthFlow.() -> AuthFlow.Result?) {
        loader.load(this.scope, false) {
            block(authFlow)
        }
    }

    val inputForm = InputForm()

    companion object {
        const val INVALID_EMAIL_ERROR = 1
    }

    val email: InputForm.FormItem<String> = inputForm.register("")
        .require { notEmpty() }.validateBy {
            // An email that does not match the regex is flagged with INVALID_EMAIL_ERROR.
            regex(Constants.VALIDATION_EMAIL_REGEXP, INVALID_EMAIL_ERROR)
        }

    val password: InputForm.FormItem<String> = inputForm.register("")
        .require { notEmpty() }


    val isAxsLogoVisible: Boolean
        get() = config.axsLogoVisible

    fun isLoginEnabled(provider: AXSSocialLoginOption): Boolean =
        config.socialLoginOption.contains(provider)

    /**
     * True if config enables at least one option, so an empty option set gives false.
     */
    val isMoreLoginWaysAvailable: Boolean
        get() = AXSSocialLoginOption.values().any { config.socialLoginOption.contains(it) }

    fun reloadAccount() {
        runAuthCall {
            // Any status other than Authenticated becomes null, so the loader then holds null.
            updateFlashAccountLinkedState().takeIf {
                it.status == AuthFlow.Status.Authenticated
            }
        }
    }

    fun signIn() {
        // validate runs first so that isValid reflects the current values, and an invalid form
        // returns without any call.
        inputForm.validate()
        if (!inputForm.isValid()) return
        runAuthCall {
            signIn(
                email = email.value,
                password = password.value
            )
        }
    }

    fun signInWithFacebook(token: String, userId: String) {
        runAuthCall {
            signInWithFacebook(
                facebookId = userId,
                facebookToken = token
            )
        }
    }

    fun signInWithApple(token: String, redirectUrl: String) {
        runAuthCall {
            signInWithApple(token, redirectUrl)
        }
    }

    fun signInWithBlizzard(token: String, redirectUrl: String) {
        runAuthCall {
            signInWithBlizzard(token, redirectUrl)
        }
    }

    fun signInWithPlusId(token: String, signature: String, timestamp: String) {
        runAuthCall {
            checkPlusIdStatus(token, signature, timestamp)
        }
    }
}
