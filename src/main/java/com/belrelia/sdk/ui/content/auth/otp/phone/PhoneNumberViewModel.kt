/*
 * Keeps the form and display state for the phone-entry step of an OTP request, on top of
 * OtpBaseViewModel. The country code and number are registered in an InputForm, which drives
 * dataReady. Every edit or mode switch rebuilds state through updateState, but only from
 * savedNumber and the mode. getPhoneNumber prefers the typed input when editing is allowed and
 * otherwise falls back to the saved number.
 */
package com.belrelia.sdk.ui.content.auth.otp.phone

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp

class PhoneNumberViewModel(
    val token: AXSAccessToken?,
    val loginHash: String?,
    private val allowPhoneEditing: Boolean,
    val savedNumber: AXSAccountPhoneNumber?,
    requestOtp: RequestOtp,
    timeProvider: TimeProvider
) : OtpBaseViewModel(0, token, loginHash, savedNumber?.id, requestOtp, timeProvider) {

    companion object {
        private val DEFAULT_OTP_MODE = AXSOtpMode.TextMessage
    }

    private val inputForm = InputForm()
    /**
     * Both fields start from the saved number's values, so a saved number can make the form ready
     * before any typing.
     */
    private val countryCode = inputForm.register<Int?>(savedNumber?.countryCode)
        .require { notNull() }
    private val phone = inputForm.register<String?>(savedNumber?.number)
        .require { check { !it.isNullOrBlank() } }
    val state = AppLiveData<State>(State.NoPhoneNumber(DEFAULT_OTP_MODE))

    override fun getMode() = state.value!!.mode

    override fun getPhoneNumber(): PhoneNumber? {
        val code = countryCode.value
        val number = phone.value

        return when {
            // Typed values win only when editing is allowed and both parts are set. With a saved
            // number and editing disabled, the saved number is returned even if something else was
            // typed.
            isPhoneEditingAllowed() && number != null && code != null -> PhoneNumber(code, number)
            savedNumber != null -> PhoneNumber(savedNumber)
            else -> null
        }
    }

    init {
        // State is declared above this block, so its value is already set here. This replaces the
        // NoPhoneNumber default with HasPhoneNumber when a number was saved.
        updateState(state.value!!.mode)
    }

    /**
     * Phone number validation status, [true] means input data is valid.
     */
    val dataReady: Boolean
        get() = inputForm.isReady()

    /**
     * Editing is always allowed when there is no saved number to fall back on.
     */
    private fun isPhoneEditingAllowed() = allowPhoneEditing || savedNumber == null

    // Drops a leading '+' and the country code prefix from the typed number
    private fun getPhoneNumberWithoutCode(fullNumber: String, code: Int) =
        fullNumber.trimStart('+').removePrefix(code.toString())

    /**
     * Typed values never reach the state, and this method never emits Error.
     */
    private fun updateState(mode: AXSOtpMode) {
        state.value = if (savedNumber == null) {
            State.NoPhoneNumber(mode)
        } else {
            State.HasPhoneNumber(
                PhoneNumber(savedNumber),
                editingEnabled = isPhoneEditingAllowed(),
                mode
            )
        }
    }

    /**
     * Saves the selected country code [countryCode].
     */
    fun saveCountry(countryCode: Int) {
        this.countryCode.value = countryCode
        updateState(state.value!!.mode)
    }

    /**
     * Saves the typed phone number [phone], without the selected country code.
     */
    fun savePhone(phone: String) {
        // With code 44, "+447700" becomes "7700". With no country chosen yet, the text is kept as
        // typed, and the prefix is dropped only when it matches.
        this.phone.value = countryCode.value?.let { getPhoneNumberWithoutCode(phone, it) } ?: phone
        updateState(state.value!!.mode)
    }

    /**
     * Switches OTP mode for the current view state
     */
    fun switchOtpMode(newMode: AXSOtpMode) {
        updateState(newMode)
    }

    /**
     * View display state for the specific actions.
     */
    sealed class State(
        val mode: AXSOtpMode,
        val editingEnabled: Boolean,
        val savedNumber: PhoneNumber? = null
    ) {
        /**
         * NoPhoneNumber always enables editing.
         */
        class NoPhoneNumber(mode: AXSOtpMode) : State(mode, editingEnabled = true)
        class HasPhoneNumber(number: PhoneNumber, editingEnabled: Boolean, mode: AXSOtpMode) :
            State(mode, editingEnabled, number)

        class Error(mode: AXSOtpMode) : State(mode, editingEnabled = false)
    }
}
