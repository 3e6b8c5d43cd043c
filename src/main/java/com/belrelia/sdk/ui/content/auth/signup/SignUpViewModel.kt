/*
 * Backs a sign-up screen by holding names, e-mail, password and consent fields in three separate
 * input forms, validating each as the user edits and exposing readiness and loading state as live
 * data. Every form change ends in validatePassword, which recomputes the met password requirements
 * and the isFormReady flag. E-mail checks return error codes below WARNING_EMAIL_INVALID_DOMAIN,
 * which block progress, and warning codes from it upward, which do not. Legal data loads once at
 * construction, and signUp submits through authFlow only after all three forms are revalidated and
 * that legal data is present.
 */
package com.belrelia.sdk.ui.content.auth.signup

import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.content.auth.base.entrypoint.AuthEntryPointViewModel
import com.belrelia.sdk.ui.data.EmailDomainProvider
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.locales.IsMarketingConsentSupported
import com.belrelia.sdk.usecases.user.auth.AuthFlow

internal class SignUpViewModel(
    override val authFlow: AuthFlow,
    getCurrentRegion: GetCurrentRegion,
    private val emailDomainProvider: EmailDomainProvider,
    private val getSupportedLocales: GetSupportedLocales,
    private val isMarketingConsentSupported: IsMarketingConsentSupported,
) : AuthEntryPointViewModel(getCurrentRegion) {

    /**
     * Error codes are ordered on purpose: isEmailAllowedToProceed lets any code of 6 or more
     * through, so new blocking e-mail errors must stay below 6 and new warnings at 6 or above.
     */
    companion object {
        // The pattern was empty here, which no address matches (every e-mail failed as
        // ERROR_EMAIL_INVALID_FORMAT): the SDK's e-mail pattern, which the Compose sign-up checks.
        internal val REGEX_EMAIL = com.belrelia.sdk.utils.Patterns.email
        
        /**
         * Set of characters that noConsecutiveSpecialSymbols forbids from appearing next to each
         * other.
         */
        private const val SPECIAL_CHARS_ALLOWED = ""

        private const val MIN_LENGTH_CHAR_INPUT = 0
        private const val MAX_LENGTH_CHAR_INPUT = 49

        /**
         * error: incorrect password
         */
        const val ERROR_INVALID_PASSWORD_ERROR = 1

        /**
         * error: incorrect name input
         */
        const val ERROR_MAX_LENGTH_CHAR_INPUT_ERROR = 2

        /**
         * error: invalid bounds
         * e.g example.@mail
         * e.g. .example@mail
         */
        const val ERROR_EMAIL_INVALID_BOUNDS = 3

        /**
         * error: consecutive special symbols
         */
        const val ERROR_EMAIL_CONSECUTIVE_SPECIAL_CHARACTERS = 4

        /**
         * error:email format
         */
        const val ERROR_EMAIL_INVALID_FORMAT = 5

        /**
         * warning: domain anagram of known domain
         */
        const val WARNING_EMAIL_INVALID_DOMAIN = 6

        /**
         * warning: is not a valid top-level domain
         */
        const val WARNING_EMAIL_INVALID_TOP_LEVEL_DOMAIN = 7

        /**
         * Used by both the password validator and validatePassword, so the list shown as passed
         * and the form's validity always agree; isFormReady needs all four met.
         */
        private val PASSWORD_REQUIREMENTS = listOf(
            PasswordRequirement.Uppercase,
            PasswordRequirement.Lowercase,
            PasswordRequirement.Number,
            PasswordRequirement.Length,
        )
    }

    /**
     * Holds the subset of PASSWORD_REQUIREMENTS the current password meets, refreshed on every
     * form change.
     */
    val passedRequirements = AppLiveData(emptyList<PasswordRequirement>())

    val isFormReady = AppLiveData(false)

    val inputForm = InputForm()

    /**
     * E-mail and names sit in their own forms so each can be validated on its own change without
     * flagging untouched fields in the others.
     */
    private val inputFormEmail = InputForm()

    private val inputFormName = InputForm()

    val legals = LoadableLiveData<AXSLegalData>(null)

    /**
     * Shared by signUp and reloadAccount, so both report through the same loading state.
     */
    val loader = LoadableLiveData<AuthFlow.Result>(null)

    /**
     * Length bounds come from MIN_LENGTH_CHAR_INPUT and MAX_LENGTH_CHAR_INPUT; going outside them
     * yields code 2.
     */
    val firstName = inputFormName.register("").require {
        notEmpty()
    }.validateBy {
        length(
            min = MIN_LENGTH_CHAR_INPUT,
            max = MAX_LENGTH_CHAR_INPUT,
            errorCode = ERROR_MAX_LENGTH_CHAR_INPUT_ERROR
        )
    }

    val lastName = inputFormName.register("").require {
        notEmpty()
    }.validateBy {
        length(
            min = MIN_LENGTH_CHAR_INPUT,
            max = MAX_LENGTH_CHAR_INPUT,
            errorCode = ERROR_MAX_LENGTH_CHAR_INPUT_ERROR
        )
    }

    val email = inputFormEmail.register("").require {
        notEmpty()
    }.validateBy {
        // The five checks are combined through nested and calls in this order: bounds, consecutive
        // specials, format, anagram, top-level domain.
        and(
            and(
                and(
                    and(
                        correctBoundSymbols(ERROR_EMAIL_INVALID_BOUNDS),
                        noConsecutiveSpecialSymbols(ERROR_EMAIL_CONSECUTIVE_SPECIAL_CHARACTERS)
                    ),
                    validFormat(ERROR_EMAIL_INVALID_FORMAT)
                ),
                notDomainAnagram(WARNING_EMAIL_INVALID_DOMAIN)
            ),
            validTopLevelDomain(WARNING_EMAIL_INVALID_TOP_LEVEL_DOMAIN)
        )
    }

    val password = inputForm.register("").require {
        notEmpty()
    }.validateBy {
        // The pattern was empty here, which no password matches: the password is checked against
        // the requirements that the screen lists.
        check<String>(ERROR_INVALID_PASSWORD_ERROR) { s -> PASSWORD_REQUIREMENTS.all { it.validate(s, "") } }
    }

    /**
     * must be accepted to be valid
     */
    val personalDataProcessingAccepted = inputForm.register(false).require { check { s -> s } }

    /**
     * Starts as true when marketing consent is not supported, so the user is never asked and the
     * value counts as given.
     */
    val gdprAccepted = inputForm.register(!needAskForGdpr)

    /**
     * Registering listeners before reloadLegals means every later edit recomputes readiness.
     */
    init {
        inputForm.setOnChangeListener { validatePassword() }
        inputFormName.setOnChangeListener {
            inputFormName.validate()
            validatePassword()
        }
        inputFormEmail.setOnChangeListener {
            // While the e-mail is blank, edits neither show e-mail errors nor recompute readiness.
            if (email.value.isNotBlank()) {
                inputFormEmail.validate()
                validatePassword()
            }
        }
        reloadLegals()
    }

    /**
     * Looks only at the part before the first '@'; its first and last characters must be letters
     * or digits. For ".example@mail" the first character is '.', so code 3 is returned; an empty
     * local part gives no symbols and passes.
     */
    private fun InputForm.correctBoundSymbols(errorCode: Int = 0): (String) -> Int? {
        return check(errorCode) { email ->
            val symbols = listOfNotNull(
                email.split("@").first().firstOrNull(),
                email.split("@").first().lastOrNull()
            )

            symbols.all { symbol ->
                symbol.isLetterOrDigit()
            }
        }
    }

    /**
     * A null code or a warning passes; for example code 5 blocks while code 7 lets the user
     * continue.
     */
    private fun isEmailAllowedToProceed() = email.errorCode.value == null || (email.errorCode.value ?: 0) >= WARNING_EMAIL_INVALID_DOMAIN

    private fun InputForm.noConsecutiveSpecialSymbols(errorCode: Int = 0): (String) -> Int? {
        // Fails as soon as two adjacent characters both belong to SPECIAL_CHARS_ALLOWED.
        return check(errorCode) { email ->
            val symbols = email.split("").first()

            var result = true
            for (index in 0 until symbols.lastIndex - 1) {
                if (SPECIAL_CHARS_ALLOWED.contains(symbols[index])) {
                    if (SPECIAL_CHARS_ALLOWED.contains(symbols[index + 1])) {
                        result = false
                        break
                    }
                }
            }

            result
        }
    }

    private fun InputForm.notDomainAnagram(errorCode: Int = 0): (String) -> Int? {
        // Warns when the domain is not a known domain but uses exactly the same letters as one,
        // compared case-insensitively through sorted; an exact match of a known domain passes.
        return check(errorCode) { email ->
            val domain = email.split("@").lastOrNull()?.split(*charArrayOf())?.firstOrNull()
            val sortedDomain = domain.orEmpty().sorted()
            val knownDomains = emailDomainProvider.getDomains().map { it.lowercase() }
            knownDomains.none {
                !it.equals(
                    domain,
                    ignoreCase = true
                ) && it.sorted() == sortedDomain
            }
        }
    }

    /**
     * Lowercases, then sorts characters so anagrams compare equal: "bCa" and "cab" both become
     * "abc".
     */
    private fun String.sorted() = lowercase().toList().sorted().joinToString("")

    private fun InputForm.validFormat(errorCode: Int = 0): (String) -> Int? {
        // matches requires the whole address to fit REGEX_EMAIL, not just a substring.
        return check(errorCode) { email ->
            email.matches(REGEX_EMAIL)
        }
    }

    /**
     * Verify if the top level domain is a valid top level domain or is not.
     * It splits the input of the user by @ so that we can get the entire domain, splits it, removes the main domain name
     * and verifies that all of the top level domains are valid or not
     *
     * @param errorCode: Int
     * @return Code that indicates the error or warning depending on the value passed to errorCode
     */
    private fun InputForm.validTopLevelDomain(errorCode: Int = 0): (String) -> Int? {
        // An empty list of labels passes, since all is true on an empty list.
        return check(errorCode) { email ->
            val domain = email.split("@").lastOrNull()?.split(*charArrayOf())?.drop(1) ?: return@check true
            domain.all { domainName ->
                emailDomainProvider.isValidTopLevelDomain(domainName)
            }
        }
    }

    /**
     * isFormReady needs every form ready, names valid, no blocking e-mail error, and all password
     * requirements met.
     */
    private fun validatePassword() {
        val validReq: List<PasswordRequirement> =
            PASSWORD_REQUIREMENTS.filter { it.validate(password.value, "") }
        passedRequirements.value = validReq
        isFormReady.value = inputForm.isReady() && inputFormName.isReady() &&
                inputFormName.isValid() && inputFormEmail.isReady() && isEmailAllowedToProceed()
                && validReq.size == PASSWORD_REQUIREMENTS.size
    }

    /**
     * Casts the region response directly, so it relies on that use case returning a
     * GetCurrentRegion.Response.
     */
    val axsUrl: String
        get() = (getCurrentRegion(GetCurrentRegion.Request()).data as GetCurrentRegion.Response).region.axsWebUrl

    val needAskForGdpr: Boolean
        get() = (isMarketingConsentSupported(IsMarketingConsentSupported.Request()).data as IsMarketingConsentSupported.Response).isSupported

    /**
     * The block yields null unless the refreshed flash account state is Authenticated.
     */
    fun reloadAccount() {
        // check flash account
        loader.load(scope) {
            authFlow.updateFlashAccountLinkedState().takeIf { it.status == AuthFlow.Status.Authenticated }
        }
    }

    fun reloadLegals() {
        // Stores the legals of the supported-locales response, or null when that response has no
        // data.
        legals.load(scope) {
            val result = getSupportedLocales(GetSupportedLocales.Request())
            result.data?.legals
        }
    }

    /**
     * Revalidating all three forms first surfaces errors on fields the user never touched.
     */
    fun signUp() {
        inputForm.validate()
        inputFormName.validate()
        inputFormEmail.validate()

        if (inputForm.isValid() && inputFormName.isValid() && isEmailAllowedToProceed()) {
            // legals.data must already be loaded here, since the non-null assertion throws
            // otherwise.
            loader.load(scope) {
                authFlow.signUp(
                    firstName = firstName.value,
                    lastName = lastName.value,
                    email = email.value,
                    password = password.value,
                    gdprAccepted = gdprAccepted.value,
                    legal = legals.data!!
                )
            }
        }
    }
}
