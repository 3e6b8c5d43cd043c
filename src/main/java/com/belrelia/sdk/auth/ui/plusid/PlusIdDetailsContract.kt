/*
 * Defines the state, events, effects and value types for a form that collects a person's names,
 * gender, birthday, address and phone numbers. Each Set event carries one field's new value,
 * Submit and DismissError carry none, and GoBack is the only effect. Input, loading status and
 * data readiness sit in separate mutable flows, so each can change on its own.
 */
package com.belrelia.sdk.auth.ui.plusid

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

internal object PlusIdDetailsContract {

    /**
     * The flows are references, so copy() of a State shares the same flow instances, and updates
     * through either copy are seen by both.
     */
    data class State(
        val prefectures: List<String> = emptyList(),
        val input: MutableStateFlow<InputState> = MutableStateFlow(InputState()),
        val loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.Idle) ,
        val isDataReady: MutableStateFlow<Boolean> = MutableStateFlow(false)
        ) : UIState

    /**
     * An empty errors list means no validation error is recorded, and gender stays null until one
     * is chosen.
     */
    data class InputState(
        val errors: List<InputError> = emptyList(),
        val lastName: String = "",
        val firstName: String = "",
        val lastNameAlt: String = "",
        val firstNameAlt: String = "",
        val gender: Gender? = null,
        val birthday: String = "",
        val country: String = "",
        val zipCode: String = "",
        val prefecture: String = "",
        val city: String = "",
        val address1: String = "",
        val address2: String = "",
        val phoneNumber1: String = "",
        val phoneNumber2: String = ""
    )

    sealed class Event: UIEvent {
        data class SetLastName(val name: String) : Event()
        data class SetFirstName(val name: String) : Event()

        data class SetLastAltName(val name: String) : Event()
        data class SetFirstAltName(val name: String) : Event()

        data class SetGender(val gender: Gender) : Event()
        data class SetBirthday(val date: String) : Event()

        data class SetCountry(val country: String) : Event()
        data class SetZipcode(val zipcode: String) : Event()
        data class SetPrefecture(val prefecture: String) : Event()
        data class SetCity(val city: String) : Event()
        data class SetAddress1(val address: String) : Event()
        data class SetAddress2(val address: String) : Event()
        data class SetPhone1(val phone: String) : Event()
        data class SetPhone2(val phone: String) : Event()

        object Submit: Event()
        object DismissError: Event()
    }

    enum class Effect: UIEffect {
        GoBack
    }

    /**
     * Female uses the code "W", not "F".
     */
    enum class Gender(val code: String) {
        Male("M"), Female("W"), NotSpecified("N");
        companion object {
            /**
             * Codes are compared ignoring case, so "m" yields Male, and an unknown code yields
             * null instead of throwing.
             */
            fun fromCode(code: String) = values().firstOrNull { it.code.equals(code, true) }
        }
    }

    sealed class LoadingState {
        object Idle: LoadingState()
        object Loading: LoadingState()
        /**
         * The error is optional, so a failure can be reported with no API error attached.
         */
        data class Error(val e: AXSApiError? = null): LoadingState()
    }

    enum class InputError() {
        LastNameNotKatakana,
        FirstNameNotKatakana,
        BirthdayWrongFormat,
        ZipcodeWrongLength
    }
}
