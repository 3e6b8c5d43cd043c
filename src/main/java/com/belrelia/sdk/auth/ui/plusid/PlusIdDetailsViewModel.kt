/*
 * Runs a form that collects a Plus ID user's names, kana names, gender, birthday, address and
 * phone numbers, prefilled from the pending auth requirement. Screen events replace an immutable
 * InputState held in a MutableStateFlow. Each edit re-checks readiness against the validation
 * rules, and those rules report failures back through updateError. On submit, every rule must pass
 * before the async loader sends the details through the auth state manager. The loader drives the
 * loading state, and a successful send emits a GoBack effect.
 */
package com.belrelia.sdk.auth.ui.plusid

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.ui.utils.input.InputValidators
import kotlinx.coroutines.flow.MutableStateFlow

internal class PlusIdDetailsViewModel(
    private val authStateManager: AuthStateManager,
    private val asyncLoader: AsyncLoader,
) : BaseViewModel<PlusIdDetailsContract.State, PlusIdDetailsContract.Event, PlusIdDetailsContract.Effect>() {

    /**
     * Takes the first PlusIdUserDetails requirement, and first() throws if there is none, so
     * building this view model needs one to be present. Its plusIdInfo seeds the form, and its uid
     * keys the submit call.
     */
    private val requirement = authStateManager.requirements.filterIsInstance<AXSAuthRequirement.PlusIdUserDetails>().first()

    /**
     * This is a getter, so each read returns the latest snapshot; the validation lambdas below
     * therefore check current values, not the values from construction.
     */
    private val input get() = currentState.input.value

    /**
     * Every field listed here must be non-empty (gender non-null), and some fields have a format
     * rule too. Address2, phone2 and country have no rule, so they may stay blank.
     */
    private val validation =
        InputValidation<PlusIdDetailsContract.InputError>(::updateError) {
            register { input.lastName }
                .require { InputRequirements.notEmpty() }

            register { input.firstName }
                .require { InputRequirements.notEmpty() }

            register { input.lastNameAlt }
                .require { InputRequirements.notEmpty() }
                .validateBy(PlusIdDetailsContract.InputError.LastNameNotKatakana) {
                    // Kana names are checked against the Katakana block U+30A0 to U+30FF, so a
                    // kanji-only entry such as "山田" fails with the NotKatakana error.
                    InputValidators.regex(REGEX_KATAKANA)
                }

            register { input.firstNameAlt }
                .require { InputRequirements.notEmpty() }
                .validateBy(PlusIdDetailsContract.InputError.FirstNameNotKatakana) {
                    InputValidators.regex(REGEX_KATAKANA)
                }

            register { input.gender }
                .require { InputRequirements.notNull() }

            register { input.birthday }
                .require { InputRequirements.notEmpty() }
                .validateBy(PlusIdDetailsContract.InputError.BirthdayWrongFormat) {
                    // Birthday must match eight digits, so "19900131" passes and "1990-01-31"
                    // fails.
                    InputValidators.regex(REGEX_BIRTHDAY)
                }

            register { input.zipCode }
                .require { InputRequirements.notEmpty() }
                .validateBy(PlusIdDetailsContract.InputError.ZipcodeWrongLength) {
                    // Zip code is checked against ZIPCODE_LENGTH, which is 7.
                    InputValidators.length(ZIPCODE_LENGTH)
                }

            register { input.prefecture }
                .require { InputRequirements.notEmpty() }

            register { input.city }
                .require { InputRequirements.notEmpty() }

            register { input.address1 }
                .require { InputRequirements.notEmpty() }

            register { input.phoneNumber1 }
                .require { InputRequirements.notEmpty() }
        }

    /**
     * Readiness is recomputed after the write because isReady reads fields through the input
     * getter; reversed, it would judge the old snapshot.
     */
    private fun updateInput(block: PlusIdDetailsContract.InputState.() -> PlusIdDetailsContract.InputState) {
        currentState.input.value = input.block()
        currentState.isDataReady.value = validation.isReady()
    }

    /**
     * Called back by the validation with a pass/fail flag per error key.
     */
    private fun updateError(errors: Map<PlusIdDetailsContract.InputError, Boolean>) {
        val inputFlow = currentState.input
        // Add the errors that are now failing and drop the ones that pass
        inputFlow.value = inputFlow.value.copy(
            errors = (inputFlow.value.errors + errors.filterValues { it }.keys - errors.filterValues { !it }.keys).distinct()
        )
        currentState.isDataReady.value = validation.isReady()
    }

    override fun createInitialState(): PlusIdDetailsContract.State {
        // When userInfo is null, every text field starts as "" and gender as null, giving a blank
        // form; country is not passed, so InputState's default applies.
        val userInfo = requirement.plusIdInfo.userInfo
        return PlusIdDetailsContract.State(
            prefectures = requirement.plusIdInfo.prefectures.split(","),
            input = MutableStateFlow(
                PlusIdDetailsContract.InputState(
                    lastName = userInfo?.lastName ?: "",
                    firstName = userInfo?.firstName ?: "",
                    lastNameAlt = userInfo?.lastNameAlt ?: "",
                    firstNameAlt = userInfo?.firstNameAlt ?: "",
                    gender = userInfo?.gender?.let { PlusIdDetailsContract.Gender.fromCode(it) },
                    birthday = userInfo?.birthDay ?: "",
                    zipCode = userInfo?.zipCode ?: "",
                    prefecture = userInfo?.prefectureName ?: "",
                    city = userInfo?.city ?: "",
                    address1 = userInfo?.address1 ?: "",
                    address2 = userInfo?.address2 ?: "",
                    phoneNumber1 = userInfo?.phone1 ?: "",
                    phoneNumber2 = userInfo?.phone2 ?: "",
                ),
            ),
        )
    }

    override fun handleEvent(event: PlusIdDetailsContract.Event) {
        // The base handling runs before this view model's own handling of the event.
        super.handleEvent(event)
        when (event) {
            // Clears every shown error; updateInput also refreshes readiness.
            PlusIdDetailsContract.Event.DismissError -> updateInput { copy(errors = listOf()) }
            PlusIdDetailsContract.Event.Submit -> save()
            is PlusIdDetailsContract.Event.SetLastName -> updateInput { copy(lastName = event.name) }
            is PlusIdDetailsContract.Event.SetFirstName -> updateInput { copy(firstName = event.name) }
            is PlusIdDetailsContract.Event.SetLastAltName -> updateInput { copy(lastNameAlt = event.name) }
            is PlusIdDetailsContract.Event.SetFirstAltName -> updateInput { copy(firstNameAlt = event.name) }
            is PlusIdDetailsContract.Event.SetGender -> updateInput { copy(gender = event.gender) }
            is PlusIdDetailsContract.Event.SetBirthday -> updateInput { copy(birthday = event.date) }
            is PlusIdDetailsContract.Event.SetAddress1 -> updateInput { copy(address1 = event.address) }
            is PlusIdDetailsContract.Event.SetAddress2 -> updateInput { copy(address2 = event.address) }
            is PlusIdDetailsContract.Event.SetZipcode -> updateInput { copy(zipCode = event.zipcode) }
            is PlusIdDetailsContract.Event.SetPrefecture -> updateInput { copy(prefecture = event.prefecture) }
            is PlusIdDetailsContract.Event.SetCity -> updateInput { copy(city = event.city) }
            is PlusIdDetailsContract.Event.SetCountry -> updateInput { copy(country = event.country) }
            is PlusIdDetailsContract.Event.SetPhone1 -> updateInput { copy(phoneNumber1 = event.phone) }
            is PlusIdDetailsContract.Event.SetPhone2 -> updateInput { copy(phoneNumber2 = event.phone) }
        }
    }

    private fun save() {
        // Runs all rules, which push their errors through updateError, and sends nothing unless
        // every rule passes.
        if (!validation.validate()) return
        val lastName = input.lastName
        val firstName = input.firstName
        val lastNameAlt = input.lastNameAlt
        val firstNameAlt = input.firstNameAlt
        // Gender is sent as its code; validation has already required it to be non-null.
        val gender = input.gender?.code
        val birthday = input.birthday
        val zipcode = input.zipCode
        val prefecture = input.prefecture
        val city = input.city
        val country = input.country
        val address1 = input.address1
        val address2 = input.address2
        val phone1 = input.phoneNumber1
        val phone2 = input.phoneNumber2
        val plusIdDetails = AXSPlusIdUserDetails(
            firstName = firstName,
            firstNameAlt = firstNameAlt,
            lastName = lastName,
            lastNameAlt = lastNameAlt,
            gender = gender,
            birthDay = birthday,
            country = country,
            zipCode = zipcode,
            prefectureName = prefecture,
            city = city,
            address1 = address1,
            address2 = address2,
            phone1 = phone1,
            phone2 = phone2,
        )
        // The loader runs the request in viewModelScope, puts Loading into loadingState, then
        // stores whatever fromResult maps the outcome to.
        asyncLoader.load(
            scope = viewModelScope,
            block = { authStateManager.fillPlusIdUserDetails(requirement.uid, plusIdDetails).execute() },
            toLoading = { PlusIdDetailsContract.LoadingState.Loading },
            fromResult = { result: Result<AXSAccessToken> ->
                result.exceptionOrNull().let {
                    // Success emits GoBack and returns to Idle. Failure becomes Error, carrying
                    // the exception only when it is an AXSApiError and null for any other type.
                    if (it == null) {
                        setEffect { PlusIdDetailsContract.Effect.GoBack }
                        PlusIdDetailsContract.LoadingState.Idle
                    } else {
                        PlusIdDetailsContract.LoadingState.Error(it as? AXSApiError)
                    }
                }
            },
            state = currentState.loadingState,
        )
    }

    companion object {
        /**
         * Kana names, the birthday and the zip code are checked against these three constants in
         * the validation block.
         */
        private const val REGEX_KATAKANA = "[\\u30a0-\\u30ff]+"
        private const val REGEX_BIRTHDAY = "\\d{8}"
        private const val ZIPCODE_LENGTH = 7
    }
}
