/*
 * Drives a sign-up screen. Each UI event edits the form's input state, and each edit calls the
 * validation set up in inputValidation to recompute the ready flag and the error set. Validation
 * results come back through updateErrorState, which merges them into the screen state. A SignUp
 * event sends the entered fields to the auth state manager through the async loader, which sets
 * signUpState to Loading and then to the state that the result callback maps. Closing the screen
 * sets a GoBack effect and posts a cancellation message on the queue.
 */
package com.belrelia.sdk.auth.ui.signup

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.providers.EmailDomainProvider
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.auth.ui.signup.SignUpContract.Effect
import com.belrelia.sdk.auth.ui.signup.SignUpContract.Event
import com.belrelia.sdk.auth.ui.signup.SignUpContract.InputState
import com.belrelia.sdk.auth.ui.signup.SignUpContract.SignUpApiError
import com.belrelia.sdk.auth.ui.signup.SignUpContract.SignUpState
import com.belrelia.sdk.auth.ui.signup.SignUpContract.State
import com.belrelia.sdk.auth.ui.signup.SignUpContract.ValidationError
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.ui.utils.input.InputValidator
import com.belrelia.sdk.ui.utils.input.InputValidators
import com.belrelia.sdk.utils.Patterns
import kotlinx.coroutines.launch

internal class SignUpViewModel(
    private val emailDomainProvider: EmailDomainProvider,
    private val authStateManager: AuthStateManager,
    private val messageQueue: MessageQueue,
    private val regionsManager: RegionsManager,
    private val asyncLoader: AsyncLoader,
) : BaseViewModel<SignUpContract.State, SignUpContract.Event, SignUpContract.Effect>() {

    /**
     * Each register lambda reads a field from the current input state when validation runs, not
     * when it is registered. Each require sets a precondition, and each validateBy ties a check to
     * the error key it reports. The updateErrorState reference passed here is the callback that
     * receives the error results.
     */
    private val inputValidation = InputValidation(::updateErrorState) {
        register { currentState.inputState.value.firstName }
            .require { InputRequirements.notEmpty() }
            .validateBy(ValidationError.IncorrectFirstNameLength) {
                InputValidators.length(MIN_LENGTH_CHAR_INPUT, MAX_LENGTH_CHAR_INPUT)
            }

        register { currentState.inputState.value.lastName }
            .require { InputRequirements.notEmpty() }
            .validateBy(ValidationError.IncorrectLastNameLength) {
                InputValidators.length(MIN_LENGTH_CHAR_INPUT, MAX_LENGTH_CHAR_INPUT)
            }

        register { currentState.inputState.value.email }
            .require { InputRequirements.notEmpty() }
            .validateBy(ValidationError.InvalidEmailBounds) { InputValidators.correctBoundSymbols() }
            .validateBy(ValidationError.InvalidEmailConsecutiveSpecialCharacters) {
                InputValidators.noConsecutiveSpecialSymbols()
            }
            .validateBy(ValidationError.InvalidEmailFormat) { InputValidators.validFormat() }
            .validateBy(ValidationError.InvalidEmailDomain) { InputValidators.notDomainAnagram() }
            .validateBy(ValidationError.InvalidEmailTopLevelDomain) {
                InputValidators.validTopLevelDomain()
            }

        // The confirmation is compared with the email as it stands at validation time. Because
        // each input edit validates afterwards, editing only the email also re-checks the match.
        register { currentState.inputState.value.confirmEmail }
            .require { InputRequirements.notEmpty() }
            .validateBy(ValidationError.EmailsDoNotMatch) {
                InputRequirements.match { currentState.inputState.value.email }
            }

        register { currentState.inputState.value.password }.require { InputRequirements.notEmpty() }

        register { currentState.inputState.value.personalDataProcessingAccepted }
            .require { InputRequirements.check { it } }
        // validatePassword keeps only the requirements the password meets. A password that meets
        // three of the four gives a list of size 3, so this check fails until all of them are met.
        register { currentState.inputState.value.passwordRequirements.value }
            .require { InputRequirements.check { it.size == PASSWORD_REQUIREMENTS.size } }
    }

    /**
     * The GDPR flag and help URL come from the current region data, and the locale data comes from
     * the regions manager.
     */
    override fun createInitialState(): State {
        val current = AXSRegionData.current
        return State(
            AXSRegionData.current.isGDPRAppliable,
            current.distilHelpUrl,
            regionsManager.currentLocaleData,
        )
    }

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.ChangeFirstName -> {
                updateInputState { copy(firstName = event.firstName) }
            }
            is Event.ChangeLastName -> {
                updateInputState { copy(lastName = event.lastName) }
            }
            is Event.ChangeEmail -> {
                // The email is trimmed before it is stored, so surrounding spaces can't break the
                // format checks or the match against the confirmation field.
                updateInputState { copy(email = event.email.trim()) }
            }
            is Event.ChangeConfirmEmail -> {
                updateInputState { copy(confirmEmail = event.email.trim()) }
            }
            is Event.ChangeGdprConsent -> {
                updateInputState { copy(gdprAccepted = event.consent) }
            }
            is Event.ChangePassword -> {
                // The requirement list is written into the copied state before updateInputState
                // validates, so the passwordRequirements registration sees the list for the new
                // password.
                updateInputState {
                    copy(password = event.password).also {
                        it.passwordRequirements.value = validatePassword(event.password)
                    }
                }
            }
            is Event.ChangePersonalDataConsent -> {
                updateInputState { copy(personalDataProcessingAccepted = event.consent) }
            }
            Event.SignUp -> signUp()
            // Only the request state is reset; the inputs and validation errors stay as they are.
            Event.DismissError -> currentState.signUpState.value = SignUpState.Idle
            Event.CloseWithoutAuthorization -> {
                // The effect is set at once, while the cancellation message is sent from a
                // coroutine in viewModelScope.
                setEffect { Effect.GoBack }
                viewModelScope.launch { messageQueue.send(AuthSharedContract.Message.Cancelled) }
            }
        }
    }

    /**
     * All fields are read from the current input state when the loader runs the block, so they
     * reflect the last edit made before SignUp.
     */
    private fun signUp() {
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                authStateManager.signUp(
                    firstName = currentState.inputState.value.firstName,
                    lastName = currentState.inputState.value.lastName,
                    email = currentState.inputState.value.email,
                    password = currentState.inputState.value.password,
                    isMarketingConsentAccepted = currentState.inputState.value.gdprAccepted,
                    acceptedLegalData = currentState.legals!!
                ).execute()
            },
            state = currentState.signUpState,
            toLoading = { SignUpState.Loading },
        ) { result ->
            result.fold(
                onSuccess = {
                    setEffect { Effect.Finish }
                    SignUpState.Idle
                },
                onFailure = { throwable ->
                    val signInError = throwable as? AXSSignInError
                    // A blocked IP leaves the screen idle instead of showing an error
                    val error = when {
                        // Failures are mapped as follows. A blocked IP gives null and the state
                        // becomes Idle. A throwable that isn't an AXSSignInError gives
                        // Unrecognized with no message. Any other sign-in error becomes
                        // Unrecognized carrying its message.
                        signInError?.ipBlocked == true -> null
                        signInError == null -> SignUpApiError.Unrecognized()
                        signInError.invalidCredentials -> {
                            // Clearing the password goes through updateInputState, so validation
                            // reruns and the empty password turns ready off until a new one is
                            // typed.
                            updateInputState { copy(password = "") }
                            SignUpApiError.InvalidCredentials
                        }
                        else -> SignUpApiError.Unrecognized(msg = signInError.message)
                    }
                    error?.let { SignUpState.Error(it) } ?: SignUpState.Idle
                }
            )
        }
    }

    private fun InputValidators.correctBoundSymbols(): InputValidator<String> {
        return check {
            val localPart = it.split(delimiters = arrayOf("@")).first()
            listOfNotNull(localPart.firstOrNull(), localPart.lastOrNull()).all {
                it.isLetterOrDigit() || it == '_'
            }
        }
    }

    private fun InputValidators.noConsecutiveSpecialSymbols(): InputValidator<String> {
        return check {
            val localPart = it.split(delimiters = arrayOf("")).first()
            val lastIndex = localPart.lastIndex - 1
            (0 until lastIndex).none { index ->
                "".contains(localPart[index]) && "".contains(
                    localPart[index + 1]
                )
            }
        }
    }

    /**
     * matches requires the whole address to fit the pattern, not just a substring of it.
     */
    private fun InputValidators.validFormat(): InputValidator<String> {
        return check {
            Patterns.email.matches(it)
        }
    }

    // Rejects domains that are anagrams of a known domain without being that domain
    private fun InputValidators.notDomainAnagram(): InputValidator<String> {
        return check {
            val domainName = it.split(delimiters = arrayOf("@")).lastOrNull()
                ?.split(*charArrayOf())?.firstOrNull()
            // Both the domain and each provider domain are lowercased and sorted by character. A
            // provider domain with the same letters in a different order fails the check, but an
            // exact match, ignoring case, passes.
            val sortedDomain = domainName?.sorted() ?: ""
            emailDomainProvider.domains.map { it.lowercase() }
                .none { it.equals(domainName, ignoreCase = true).not() && it.sorted() == sortedDomain }
        }
    }

    private fun InputValidators.validTopLevelDomain(): InputValidator<String> {
        return check {
            val topDomainName = it.split(delimiters = arrayOf("@")).lastOrNull()
                ?.split(*charArrayOf()) ?: return@check true
            // drop(1) skips the first segment, and every remaining segment must be accepted by
            // isValidTopLevelDomain. If there is no segment list, the check passes.
            topDomainName.drop(1).all { name -> emailDomainProvider.isValidTopLevelDomain(name) }
        }
    }

    private fun updateInputState(update: InputState.() -> InputState) {
        // Two writes are needed. The first stores the edited input so that the validation lambdas,
        // which read currentState, see it. The second stores the ready flag computed from that new
        // input.
        val inputState = currentState.inputState
        inputState.value = inputState.value.update()
        inputState.value = inputState.value.copy(
            ready = inputValidation.validate { it.error }
        )
    }

    /**
     * Gives an order-independent key for anagram checks, for example "Mail" becomes "ailm".
     */
    private fun String.sorted(): String = lowercase().toList().sorted().joinToString("")

    private fun validatePassword(password: String): List<PasswordRequirement> {
        // The result holds only the requirements the password meets, in the order of
        // PASSWORD_REQUIREMENTS.
        return PASSWORD_REQUIREMENTS.filter { it.validate(password, "") }
    }

    @VisibleForTesting
    internal fun updateErrorState(errors: Map<ValidationError, Boolean>) {
        // Only keys present in the map change. A true value adds the error and a false value
        // removes it, while errors absent from the map stay. For example, current {A} with the map
        // {A=false, B=true} becomes {B}.
        val errorsToAdd = errors.filter { it.value }.keys
        val errorsToRemove = errors.filterNot { it.value }.keys
        setState { copy(errors = (currentState.errors + errorsToAdd) - errorsToRemove) }
    }

    companion object {

        private const val MIN_LENGTH_CHAR_INPUT = 0
        private const val MAX_LENGTH_CHAR_INPUT = 49

        /**
         * The size of this list is the number of met requirements that the password-requirements
         * registration demands before the form is ready.
         */
        val PASSWORD_REQUIREMENTS = listOf(
            PasswordRequirement.Uppercase,
            PasswordRequirement.Lowercase,
            PasswordRequirement.Number,
            PasswordRequirement.Length,
        )
    }
}
