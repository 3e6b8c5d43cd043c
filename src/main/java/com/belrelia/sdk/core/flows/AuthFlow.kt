package com.belrelia.sdk.core.flows

import com.belrelia.sdk.core.api.from
import com.belrelia.sdk.core.api.identity.IdentityRepository
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.user.auth.AXSMigrationStatus
import com.belrelia.sdk.core.api.user.auth.AXSSignInError
import com.belrelia.sdk.core.api.user.auth.AXSSignInResponse
import com.belrelia.sdk.core.api.user.auth.AuthRepository
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.networking.AXSCall

/**
 * Contains complete logic of user authentication with all the extra steps such as marketing consent,
 * migration, etc.
 *
 * The logic is, that all the operations should be called one by one and then should be called [updateRequirements] method.
 * If we have some [requirements], that should be fulfilled by the new user operation, they will be added by [updateRequirements]
 * and the operation will respond with [Status.InProgress].
 * Then user should call methods for those requirements.
 * After each step [updateRequirements] should be called. If we need more info, we respond with [Result].
 * Using [status] we should decide should we take care of error or call [updateRequirements] again.
 */
class AuthFlow(
    private val userRepository: UserRepository,
    private val localesRepository: LocalesRepository,
    private val identityRepository: IdentityRepository
) {

    private var email: String? = null
    private var password: String? = null
    private var userAccessToken: AccessToken? = null
    /**
     * Read through the getter on every use, so each call gets whatever userRepository.getAuth()
     * returns at that moment.
     */
    private val authRepository: AuthRepository get() = userRepository.getAuth()

    var requirements: HashSet<Requirement> = HashSet()
        private set

    /**
     * Requirements, that should be fulfilled by the user to enter the system.
     */
    enum class Requirement(val optional: Boolean = false) {
        /**
         * Migration is optional: it does not stop updateRequirements from saving user data, but
         * while it stays in the set the status is still InProgress.
         */
        Migration(true),
        MarketingConsent
    }

    /**
     * Status of the operation
     */
    enum class Status {
        Authenticated, InProgress, Error
    }

    /**
     * Response, that contains info about current status.
     */
    data class Result(
        val status: Status,
        val error: AXSSignInError?
    )

    /**
     * Signs in user using his email and password credentials.
     *
     * @param email user's email
     * @param password user's password
     *
     * @return [Result] of an operation, that contains [Status] of the operation, that can be
     * checked for decision makings.
     */
    fun signIn(
        email: String,
        password: String
    ): Result {
        this.email = email
        this.password = password

        val signInResult = authRepository.signIn(email, password).execute()

        /**
         * The null-coalescing return ensures the non-null assertion below cannot fail.
         */
        signInResult.data ?: return Result(Status.Error, signInResult.error)

        return processAuthResponse(signInResult.data!!)
    }

    /**
     * Signs in using facebook login info
     *
     * @param fbToken facebook token
     *
     * @return [Result] of an operation, that contains [Status] of the operation, that can be
     * checked for decision makings.
     */
    fun signInWithFacebook(
        fbUserId: String,
        fbToken: String
    ): Result = signInWithSocial { it.signInWithFacebook(fbUserId, fbToken) }

    fun signInWithBlizzard(
        blizzardToken: String,
        redirectUrl: String
    ): Result = signInWithSocial { it.signInWithBlizzard(blizzardToken, redirectUrl) }

    private fun signInWithSocial(
        socialSignInCall: (AuthRepository) -> AXSCall<AXSSignInResponse, AXSSignInError>
    ): Result {
        val signInRes = socialSignInCall.invoke(authRepository).execute()

        signInRes.data ?: return Result(Status.Error, signInRes.error)

        // When consent is needed but missing, MarketingConsent is added first; being non-optional,
        // it makes the later processAuthResponse return InProgress.
        if (localesRepository.needAskForMarketingConsent()
            && signInRes.data!!.consent == null
        ) {
            // The token is stored here because updateRequirements may need it; processAuthResponse
            // sets it again from the same response.
            userAccessToken = parseToken(signInRes.data!!)

            val res = updateRequirements { it.add(Requirement.MarketingConsent) }
            // The returned result is only checked for Error; InProgress is discarded, because the
            // requirement already sits in the set and is picked up again below.
            if (res.status == Status.Error) return res
        }

        return processAuthResponse(signInRes.data!!)
    }

    /**
     * Signs up using user credentials info
     *
     * @param firstName firstName of the user
     * @param lastName lastName of the user
     * @param email email of the user
     * @param password password of the user
     * @param isMarketingConsentAccepted true if user marked that he gave his marketing consent for us
     * @param acceptedLegalData accepted legal data
     *
     * @return [Result] of an operation, that contains [Status] of the operation, that can be
     * checked for decision makings.
     */
    fun signUp(firstName: String,
               lastName: String,
               email: String,
               password: String,
               isMarketingConsentAccepted: Boolean,
               acceptedLegalData: LocalesRepository.LegalData
    ): Result {
        val signUpRes = authRepository.signUp(firstName,
            lastName,
            email,
            password,
            isMarketingConsentAccepted,
            acceptedLegalData,
            null).execute()

        signUpRes.data ?: return Result(Status.Error, signUpRes.error)

        userAccessToken = parseToken(signUpRes.data!!)

        return processAuthResponse(signUpRes.data!!, true)
    }

    /**
     * Sets marketing consent
     *
     * @param acceptedLegal accepted legal data
     * @param isAccepted is marketing consent given by user or not
     *
     * @return [Result] of an operation, that contains [Status] of the operation, that can be
     * checked for decision makings.
     */
    fun setMarketingConsent(
        acceptedLegal: LocalesRepository.LegalData,
        isAccepted: Boolean
    ): Result {
        // Marketing consent can only be set after a sign-in or sign-up has stored a token.
        if (userAccessToken == null) return Result(
            Status.Error,
            AXSSignInError().with { invalidCredentials = true }
        )

        val userProfileLoadResult = userRepository.loadUserProfile(userAccessToken!!.accessToken)
            .execute()
        if (userProfileLoadResult.data == null) return Result(
            Status.Error,
            AXSSignInError().from(userProfileLoadResult.error)
        )

        // The loaded profile is changed in place and then saved, so only consent, terms and
        // privacy policy differ from what the server returned.
        userProfileLoadResult.data!!.apply {
            consent = isAccepted
            terms = acceptedLegal.termsUrl
            privacyPolicy = acceptedLegal.privacyUrl
        }

        val userProfileSaveResult =
            userRepository.saveUserProfile(userAccessToken!!.accessToken, userProfileLoadResult.data!!).execute()
        if (userProfileSaveResult.data == null) return Result(
            Status.Error,
            AXSSignInError().from(userProfileSaveResult.error)
        )

        // The saved profile is passed in so updateRequirements does not load it a second time.
        return updateRequirements(userProfileSaveResult.data) {
            it.remove(Requirement.MarketingConsent)
        }
    }

    /**
     * After user has flash account, we should link it with AXS account. So, we send mail to a user
     * with access token
     *
     * @return [Result] of an operation, that contains [Status] of the operation, that can be
     * checked for decision makings.
     */
    fun sendMigrateEmail(): Result {
        // Both values come from an earlier sign-in or sign-up; without them the call reports
        // invalid credentials.
        if (userAccessToken == null || email == null) return Result(
            Status.Error,
            AXSSignInError().with {
                invalidCredentials = true
            }
        )

        // The nested access token is asserted non-null as well, so a token object without an
        // access token string throws here.
        val res = authRepository.sendMigrateEmail(email!!, userAccessToken!!.accessToken!!).execute()

        return if (res.data != null) Result(Status.InProgress, null)
        else Result(Status.Error, AXSSignInError().from(res.error))
    }

    /**
     * Updates flashAccountLinked state
     *
     * @return [Result] of an operation, that contains [Status] of the operation, that can be
     * checked for decision makings.
     */
    fun updateFlashAccountLinkedState(): Result {
        if (userAccessToken == null) return Result(
            Status.Error,
            AXSSignInError().with {
                invalidCredentials = true
            }
        )

        val res = userRepository.loadUserProfile(accessToken = userAccessToken!!.accessToken)
            .execute()
        if (res.data == null) return Result(Status.Error, AXSSignInError().from(res.error))

        val linkedUsersIds = userRepository.getFlashUsersIds(res.data!!)

        return updateRequirements(res.data) {
            // Migration counts as done only when one of the linked flash users belongs to the
            // current region; links to other regions still leave it required.
            if (linkedUsersIds.any { user -> user.regionId == localesRepository.getRegionId() }) {
                it.remove(Requirement.Migration)
            } else {
                it.add(Requirement.Migration)
            }
        }
    }

    /**
     * Creates a copy of this flow with its own set of requirements.
     */
    fun clone(): AuthFlow =
        AuthFlow(userRepository, localesRepository, identityRepository).also {
            it.email = email
            it.password = password
            it.userAccessToken = userAccessToken
            // The set is copied so the clone and the original can change their requirements
            // independently.
            it.requirements = HashSet(requirements)
        }

    /**
     * Parses tokens and saves requirements.
     * For now only Migration requirement can be added from here
     */
    private fun processAuthResponse(response: AXSSignInResponse, doVerifyAccount: Boolean = false): Result {
        userAccessToken = parseToken(response)
        email = response.email

        // Only the three statuses below go straight to the requirement check; every status not
        // listed falls to a plain error.
        return when (response.migrationStatus) {
            AXSMigrationStatus.FS_ACCOUNT_LINKED,
            AXSMigrationStatus.MULTIPLE_FS_ACCOUNTS,
            AXSMigrationStatus.FLASH_LOGIN_FAILED -> updateRequirements()

            AXSMigrationStatus.FS_ACCOUNT_NOT_LINKED -> {
                val error = when {
                    // Only sign-up passes doVerifyAccount, so only new accounts get the migration
                    // email sent automatically; sign-in just adds the requirement.
                    doVerifyAccount -> sendMigrateEmail().error
                    else -> null
                }

                // A failed email send returns Error before Migration is added, so requirements
                // stay unchanged on that path.
                if (error != null) {
                    return Result(Status.Error, error)
                }

                return updateRequirements { it.add(Requirement.Migration) }
            }

            // These statuses mean there is no usable AXS account, so they are reported as invalid
            // credentials rather than a generic error.
            AXSMigrationStatus.AXS_ACCOUNT_NOT_FOUND,
            AXSMigrationStatus.AXS_ACCOUNT_NOT_LINKED ->
                Result(Status.Error, AXSSignInError().with { invalidCredentials = true })

            else -> Result(Status.Error, AXSSignInError())
        }
    }

    /**
     * Updates requirements and if there is still some requirements or we got some errors,
     * it returns correspond status.
     */
    private fun updateRequirements(
        profile: UserPreference? = null,
        action: ((HashSet<Requirement>) -> Unit)? = null
    ): Result {
        // The action mutates the live set before any check, so the change persists even when this
        // call then returns InProgress or Error.
        action?.invoke(requirements)

        // Any non-optional requirement stops the flow here with InProgress, before the profile is
        // loaded or user data saved; only Migration is optional, so it alone lets the flow
        // continue.
        requirements.forEach {
            if (!it.optional) {
                return Result(Status.InProgress, null)
            }
        }

        // When no profile is passed in, it is loaded with the stored token; callers that reach
        // here must have set userAccessToken first, or the token access throws.
        val userProfile = profile ?: run {
            userRepository.loadUserProfile(userAccessToken!!.accessToken).execute()
                .apply {
                    // The non-local return exits updateRequirements itself, not just the apply
                    // block, so a failed load ends the whole step with Error.
                    if(data == null) return Result(
                        Status.Error,
                        error?.let{ AXSSignInError().from(it) })
                }
                .data
        }

        val doGetFlashUserCall = userRepository.loadLinkedFlashUsers(userProfile!!).execute()
        if (doGetFlashUserCall.data == null) {
            return Result(
                Status.Error,
                doGetFlashUserCall.error?.let{ AXSSignInError().from(it) }
            )
        }

        // An empty linked-user list adds Migration only when the region supports flash; this can
        // turn a would-be Authenticated result into InProgress.
        if(doGetFlashUserCall.data!!.isEmpty() && localesRepository.getRegion().isFlashSupported()) {
            requirements.add(Requirement.Migration)
        }

        // User data is saved even when Migration is still pending, because Migration is optional
        // and does not block this point.
        userRepository.saveUserData(userProfile, doGetFlashUserCall.data!!, userAccessToken!!)

        // The result of linking the identity is not checked, so a failure here does not change the
        // returned status.
        identityRepository.linkIdentity(userProfile.userId).execute()

        // Authenticated only when no requirement at all remains, optional ones included.
        return Result(
            if (requirements.isEmpty()) Status.Authenticated else Status.InProgress,
            null
        )
    }

    /**
     * Tries to parse tokens from [AXSSignInResponse]
     */
    private fun parseToken(loginResponse: AXSSignInResponse) =
        AccessToken().also {
            it.accessToken = loginResponse.accessToken
            it.refreshToken = loginResponse.refreshToken
            it.tokenType = TOKEN_BEARER
            it.scope = TOKEN_SCOPE
        }

    companion object {
        private const val TOKEN_BEARER = "bearer"
        private const val TOKEN_SCOPE = "user"
    }
}
