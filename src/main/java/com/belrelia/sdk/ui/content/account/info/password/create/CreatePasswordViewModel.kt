/*
 * Runs the same requirement checks as change password, but the property setters drive them:
 * assigning newPassword or repeatPassword stores the value and re-runs validate. user is read
 * once, at construction, from the current profile. The !! throws if the lookup returns no data, so
 * this model needs a signed-in user. save sends the password through CreateNewPassword, and
 * createState gets Success or an Error that carries no message.
 */
package com.belrelia.sdk.ui.content.account.info.password.create

import androidx.lifecycle.LiveData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.usecases.user.profile.CreateNewPassword
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Create password, for a signed-in account that has none (one that signs in through Facebook):
 * the password and its repetition are checked against the password requirements; saving sets it.
 */
class CreatePasswordViewModel(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val createNewPassword: CreateNewPassword
) : BaseViewModel() {

    /**
     * Unlike change password, Error carries no message, so the screen has no server text to show.
     */
    sealed class Result {
        object Success : Result()
        object Error : Result()
    }

    /**
     * Throws NullPointerException when the profile lookup returns no data.
     */
    val user: AXSUserProfile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data!!.profile
    val createState = LoadableLiveData<Result>(null)
    val passedRequirements = AppLiveData(emptyList<PasswordRequirement>())
    private val formReady = AppLiveData(false)

    var newPassword: String = ""
        set(value) {
            // The field is stored before validate runs, so validate reads the new value.
            field = value
            validate()
        }
    var repeatPassword: String = ""
        set(value) {
            field = value
            validate()
        }

    fun isFormReady(): LiveData<Boolean> = formReady

    private fun validate() {
        val passed = PasswordRequirement.values().filter { it.validate(newPassword, repeatPassword) }
        passedRequirements.value = passed
        // Comparing counts works because filter keeps each enum constant at most once, so true
        // means all five passed.
        formReady.value = passed.size == PasswordRequirement.values().size
    }

    fun save() {
        val password = newPassword
        createState.load(scope) {
            // The password was captured before load, so later edits don't change what is sent.
            if (createNewPassword(CreateNewPassword.Request(password)).success) Result.Success else Result.Error
        }
    }
}
