package com.belrelia.sdk.ui.content.auth.base

import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.usecases.user.auth.AuthFlow

/**
 * A step of the auth flow: it runs its calls on the shared [AuthFlow] and, from their results,
 * tells its screen where the flow goes next.
 */
internal abstract class AuthStepViewModel : BaseViewModel() {

    abstract val authFlow: AuthFlow

    /** Where the flow goes after a result; the screen handles it once and clears it. */
    sealed class Step {
        /** Signed in: the auth flow closes. */
        object Finish : Step()

        /** The requirement that the user meets next. */
        data class Requirement(val requirement: AXSAuthRequirement) : Step()

        /** The step failed with this error. */
        data class Error(val error: AXSSignInError?) : Step()
    }

    val step = AppLiveData<Step?>(null)

    fun processAuthResult(result: AuthFlow.Result) {
        step.value = when (result.status) {
            AuthFlow.Status.Authenticated -> Step.Finish
            AuthFlow.Status.Error -> Step.Error(result.error)
            AuthFlow.Status.InProgress -> nextRequirement()?.let { Step.Requirement(it) } ?: Step.Finish
        }
    }

    fun clearStep() {
        step.value = null
    }

    suspend fun updateRequirement(
        requirement: AXSAuthRequirement,
        block: suspend AuthFlow.() -> AuthFlow.Result
    ): AuthFlow.RequirementResult = authFlow.updateRequirement(requirement, block)

    /** The mandatory requirements come first, in the order that the user meets them. */
    private fun nextRequirement(): AXSAuthRequirement? =
        authFlow.requirements.minByOrNull { requirement ->
            REQUIREMENTS_ORDER.indexOfFirst { it(requirement) }.let { if (it < 0) REQUIREMENTS_ORDER.size else it }
        }

    private companion object {
        val REQUIREMENTS_ORDER: List<(AXSAuthRequirement) -> Boolean> = listOf(
            { it is AXSAuthRequirement.Otp },
            { it is AXSAuthRequirement.VerifyEmail },
            { it is AXSAuthRequirement.UpdatePassword },
            { it is AXSAuthRequirement.PlusIdUserDetails },
            { it is AXSAuthRequirement.MarketingConsent },
            { it is AXSAuthRequirement.CorrectEmail },
            { it is AXSAuthRequirement.Migration },
        )
    }
}
