/*
 * Backs an account-info screen: it keeps the current profile in userAccount, derives the Facebook
 * link state from it, and edits email and zip code through an InputForm. Saving and the Facebook
 * connect and disconnect calls pass through the base class's protected-operation handling. When a
 * result may need OTP, otpPurpose records the attempted action, so retryOperationWithOtp can
 * repeat it with a cookie and the OTP callbacks can react. Each non-null profile placed in
 * userAccount refreshes fbState through the observer registered in init.
 */
package com.belrelia.sdk.ui.content.account.info

import androidx.lifecycle.Observer
import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.BG
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.observeLoaded
import com.belrelia.sdk.ui.content.auth.base.otp.OtpProtectedActionBaseViewModel
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.ReloadUserProfile
import com.belrelia.sdk.usecases.user.profile.SaveUserProfile
import com.belrelia.sdk.usecases.user.social.facebook.ConnectFacebook
import com.belrelia.sdk.usecases.user.social.facebook.DisconnectFacebook
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AccountInfoViewModel(private val getCurrentUserProfile: GetCurrentUserProfile,
                                    private val saveUserProfile: SaveUserProfile,
                                    private val connectFacebook: ConnectFacebook,
                                    private val disconnectFacebook: DisconnectFacebook,
                                    private val emailValidationProvider: () -> String,
                                    private val reloadUserProfile: ReloadUserProfile) : OtpProtectedActionBaseViewModel() {

    enum class Notification {
        PhoneNumberUpdated
    }

    enum class FBState {
        Connected, Disconnected, Processing
    }

    var otpPurpose: OtpPurpose? = null
    val fbState = AppLiveData(FBState.Disconnected)
    /**
     * Read synchronously from the cached profile at construction; null when nothing is cached, and
     * the form fields below then start blank.
     */
    val userAccount = AppLiveData(getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile)
    val notification = AppLiveData<Notification?>(null)
    val inputForm = InputForm()
    /**
     * Starts from the stored email or an empty string and is validated against the regex returned
     * by emailValidationProvider.
     */
    val email = inputForm.register(userAccount.value?.email ?: "").validateBy({ regex(emailValidationProvider.invoke()) })
    val zipCode = inputForm.register(userAccount.value?.location?.postalCode ?: "")


    private fun changeFacebookStatus(purpose: OtpPurpose, call: suspend () -> UseCase.Result<SaveUserProfile.Response>) {
        // Processing is set on the calling thread before the background call starts; the real
        // state returns through the userAccount observer, onOtpResultFailed, or the last known
        // profile when the call returns neither a profile nor an OTP request.
        fbState.value = FBState.Processing
        scope.launch(BG) {
            val res = call()
            // Posting the new profile fires the init observer, which replaces Processing with
            // Connected or Disconnected.
            res.data?.profile?.let { userAccount.postValue(it) }
            val state = handleProtectedOperationResult(res)
            // The purpose is recorded only when OTP is required, so a retry repeats this exact
            // call, including the same userId for a connect.
            if (state is State.OtpVerificationRequired) otpPurpose = purpose
            if (res.data?.profile == null && state !is State.OtpVerificationRequired) {
                // updateFbState sets fbState.value directly, so it is launched on the scope's own
                // dispatcher instead of running inside the BG block.
                scope.launch { userAccount.value?.let { updateFbState(it) } }
            }
            // The label picks the view model's state LiveData rather than the local val of the
            // same name.
            this@AccountInfoViewModel.state.postValue(state)
        }
    }

    private fun fetchLatestCachedProfile() {
        // Assigning the value also runs the userAccount observer, so fbState follows the reloaded
        // profile.
        userAccount.value = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
    }

    init {
        // The view model itself is the lifecycle owner of this observer.
        userAccount.observe(this, Observer { if (it != null) updateFbState(it) })
        observeLoaded(state, this) {
            if (it is State.OperationSucceeded) inputForm.save(true)
        }
    }

    private fun updateFbState(userProfile: AXSUserProfile) {
        val facebookInfo = userProfile.facebookInfo
        // Both an id and isActive are needed: an account with an id but isActive false shows
        // Disconnected.
        fbState.value = if (facebookInfo?.id != null && facebookInfo.isActive) FBState.Connected else FBState.Disconnected
    }

    fun clearNotification() {
        notification.postValue(null)
    }

    fun connectFacebook(userId: String) {
        changeFacebookStatus(OtpPurpose.ConnectFacebook(userId)) { connectFacebook(ConnectFacebook.Request(userId)) }
    }

    fun disconnectFacebook() {
        changeFacebookStatus(OtpPurpose.DisconnectFacebook) { disconnectFacebook(DisconnectFacebook.Request()) }
    }

    /**
     * False when no profile is loaded.
     */
    fun getFbDisconnectAvailable(): Boolean = userAccount.value?.isNative ?: false

    fun isInputValid(): Boolean {
        // validate must run first so that isValid reflects the current input.
        inputForm.validate()
        return inputForm.isValid()
    }

    fun notify(notification: Notification) {
        this.notification.postValue(notification)
    }

    fun onOtpResultFailed() {
        // Only the Facebook purposes roll fbState back from Processing; other purposes leave it
        // unchanged.
        if (otpPurpose == OtpPurpose.DisconnectFacebook || otpPurpose is OtpPurpose.ConnectFacebook) {
            userAccount.value?.let { updateFbState(it) }
        }
    }

    fun onOtpResultReceived() {
        if (otpPurpose == OtpPurpose.UpdatePhoneNumber) {
            notify(Notification.PhoneNumberUpdated)
            // The back end keeps the verified number on the account: the stored profile is loaded
            // again before it is read (as the SDK's OTP gate does once an OTP passes).
            scope.launch {
                withContext(IO) { reloadUserProfile(ReloadUserProfile.Request()) }
                fetchLatestCachedProfile()
            }
        }
    }

    fun retryOperationWithOtp(otpCookie: String?) {
        // A null otpPurpose falls through to else, so a retry before any protected call does
        // nothing.
        otpPurpose.let { purpose ->
            when (purpose) {
                is OtpPurpose.ConnectFacebook -> connectFacebook(purpose.userId)
                OtpPurpose.DisconnectFacebook -> disconnectFacebook()
                OtpPurpose.UpdateEmail -> save(otpCookie)
                OtpPurpose.UpdateProfile -> save(otpCookie)
                else -> Unit
            }
        }
    }

    fun save(otpCookie: String? = null) {
        // Caching first makes the cachedValue reads below reflect what the user typed.
        inputForm.cache()
        // Throws if no profile is cached.
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data!!.profile
        val baseLocation = profile.location ?: AXSUserProfile.Location(null, null, null)
        // Send the zip code only if it changed, and never a blank one when none was stored before
        val requestZipCode = zipCode.cachedValue.takeIf { it != profile.location?.postalCode && !(it?.isBlank() == true && profile.location?.postalCode.isNullOrBlank()) }
        // copy keeps the other location fields; with no stored location it starts from an all-null
        // Location.
        val requestLocation = requestZipCode?.let { baseLocation.copy(postalCode = requestZipCode) }
        // Null when unchanged, so the email is sent only when it was edited.
        val requestEmail = email.cachedValue.takeIf { it != profile.email }
        val requestData = ProfileUpdateInfo(email = requestEmail, location = requestLocation)
        state.load(scope) {
            val result = saveUserProfile(SaveUserProfile.Request(requestData, profile.token, otpCookie))
            result.data?.profile?.let { userAccount.postValue(it) }
            // Set after every call, whether or not OTP is needed; a request that includes an email
            // uses UpdateEmail.
            otpPurpose = if (requestData.email != null) OtpPurpose.UpdateEmail else OtpPurpose.UpdateProfile
            handleProtectedOperationResult(result)
        }
    }

    /**
     * retryOperationWithOtp maps each variant back to its operation; ConnectFacebook carries the
     * userId needed to repeat the call.
     */
    sealed class OtpPurpose {
        object UpdateEmail : OtpPurpose()
        object UpdateProfile : OtpPurpose()
        data class ConnectFacebook(val userId: String) : OtpPurpose()
        object DisconnectFacebook : OtpPurpose()
        object UpdatePhoneNumber : OtpPurpose()
    }

}
