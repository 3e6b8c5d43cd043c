/*
 * Keeps the new password and its repetition, and re-checks both against every PasswordRequirement
 * whenever either one changes. The results are published as the list of requirements passed and as
 * whether all of them passed. save sends the current newPassword through ChangePassword and puts
 * Success, or Error with the message, into changeState.
 */
package com.belrelia.sdk.ui.content.account.info.password.change

import androidx.lifecycle.LiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.usecases.user.profile.ChangePassword

/**
 * Change password: the new password and its repetition are checked against the password
 * requirements; saving sends the new password for the signed-in user.
 */
internal class ChangePasswordViewModel(private val changePassword: ChangePassword) : BaseViewModel() {

    sealed class Result {
        object Success : Result()
        data class Error(val message: String?) : Result()
    }

    val changeState = LoadableLiveData<Result>(null)
    /**
     * Lists only the requirements that passed, in enum order, so the screen can mark each one.
     */
    val passedRequirements = AppLiveData(emptyList<PasswordRequirement>())
    private val formReady = AppLiveData(false)

    var newPassword: String = ""
        /**
         * A private setter means only setNewPassword, which re-validates, can change the value.
         */
        private set
    var repeatPassword: String = ""
        private set

    fun isFormReady(): LiveData<Boolean> = formReady

    fun setNewPassword(password: String) {
        newPassword = password
        validate()
    }

    fun setRepeatPassword(password: String) {
        repeatPassword = password
        validate()
    }

    private fun validate() {
        // For example, "Abcdefg1" repeated as "Abcdefg1" passes all five. With an empty repetition
        // it passes four, since Match fails, so formReady is false.
        val passed = PasswordRequirement.values().filter { it.validate(newPassword, repeatPassword) }
        passedRequirements.value = passed
        formReady.value = passed.size == PasswordRequirement.values().size
    }

    fun save() {
        // The password is read before loading starts, so the request sends the value as it was
        // when save was called.
        val password = newPassword
        changeState.load(scope) {
            val result = changePassword(ChangePassword.Request(password))
            // A failed result with no error gives Error(null).
            if (result.success) Result.Success else Result.Error(result.error?.message)
        }
    }
}
