/*
 * Checks a new password and its repeat against a fixed requirement list on every edit, then
 * submits the password through the auth flow. Assigning either property reruns validate, which
 * publishes the passed requirements and the reset-enabled flag. resetPassword runs updatePassword
 * inside the UpdatePassword requirement step, and loader holds the result.
 */
package com.belrelia.sdk.ui.content.auth.newpassword

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.AuthStepViewModel
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.usecases.user.auth.AuthFlow

internal class NewPasswordViewModel(
    override val authFlow: AuthFlow
) : AuthStepViewModel() {

    val loader: LoadableLiveData<AuthFlow.RequirementResult> = LoadableLiveData(null)

    val passedRequirements = AppLiveData(emptyList<PasswordRequirement>())
    val resetPasswordEnabled = AppLiveData(false)

    var password: String = ""
        set(value) {
            field = value
            // Revalidates on each assignment, so the requirement list and flag reflect both
            // current fields.
            validate()
        }

    var repeatedPassword: String = ""
        set(value) {
            field = value
            validate()
        }

    private fun validate() {
        val tempList = ArrayList<PasswordRequirement>()
        PASSWORD_REQUIREMENTS.forEach {
            if (it.validate(password, repeatedPassword)) {
                tempList.add(it)
            }
        }
        passedRequirements.value = tempList
        // Enabled only if all five requirements pass; four of five leaves it false.
        resetPasswordEnabled.value = tempList.size == PASSWORD_REQUIREMENTS.size
    }

    fun resetPassword() {
        loader.load(scope) {
            updateRequirement(AXSAuthRequirement.UpdatePassword) {
                updatePassword(password)
            }
        }
    }

    companion object {
        private val PASSWORD_REQUIREMENTS = listOf(
            PasswordRequirement.Uppercase,
            PasswordRequirement.Lowercase,
            PasswordRequirement.Number,
            PasswordRequirement.Length,
            PasswordRequirement.Match
        )
    }
}
