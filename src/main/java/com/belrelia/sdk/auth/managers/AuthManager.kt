/*
 * Turns the repository's sign-in, sign-up, password, Facebook, consent and token calls into
 * AXSPendingResult operations. Successful sign-in and sign-up responses go through
 * processAuthResponse, which builds a list of pending requirements (email verification, password
 * update, OTP, correct email, migration) and reports either Authenticated or
 * HasPendingRequirements. Operations that act on the current user go through withProfile, so they
 * fail with Unauthorized until profileManager holds a profile. finishAuthProcess then loads the
 * profile, reloads its Flash accounts, saves marketing consent if asked, and stores the result.
 * Concurrent access-token refreshes share one Deferred kept in refreshTokenTask.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.analytics.ErrorTracker
import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.legacy.analytics.AuthAnalytics
import com.belrelia.sdk.auth.api.AuthRepository
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSAuthResponse
import com.belrelia.sdk.auth.api.auth.AXSChangePasswordError
import com.belrelia.sdk.auth.api.auth.AXSMigrationStatus
import com.belrelia.sdk.auth.api.auth.AXSProcessAuthRequest
import com.belrelia.sdk.auth.api.auth.AXSProfileUpdateInfo
import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSSignInResponse
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.api.auth.AuthStatus
import com.belrelia.sdk.auth.api.auth.Oauth
import com.belrelia.sdk.auth.api.token.RefreshTokenRepository
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.config.AXSSDKFeature
import com.belrelia.sdk.config.ClientConfigManager
import com.belrelia.sdk.identity.managers.IdentityManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.managers.BaseManager
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSRegionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope

/**
 * Manager for authentication operations including sign in/up, password management,
 * and token refresh.
 */
class AuthManager internal constructor(
    private val repository: AuthRepository,
    private val clientConfigManager: ClientConfigManager,
    private val profileManager: ProfileManager,
    private val errorTracker: ErrorTracker,
    private val regionsManager: RegionsManager,
    private val identityManager: IdentityManager,
    internal val tokenRepository: RefreshTokenRepository,
    private val authAnalytics: AuthAnalytics,
    private val flashAccountsManager: FlashAccountsManager
) : BaseManager() {

    /**
     * Holds the in-flight refresh. While it is non-null, further refreshAccessToken calls await
     * this same Deferred instead of calling the server again. It is set before the first caller
     * awaits and cleared once the result arrives.
     */
    private var refreshTokenTask: Deferred<Result<TokenResult>>? = null

    /**
     * Change the password of the current user.
     *
     * @param password New password.
     */
    fun changePassword(password: String) = AXSPendingResult {
        // The invalid fields from the error body are turned into failures. AXSChangePasswordError
        // is passed as the default for that conversion, and a missing error body counts as an
        // empty field list.
        withProfile { profile ->
            repository.changePassword(profile.id, password, profile.token).execute()
                .mapSuccessNull()
                .flatMapFailure { error ->
                    val failure = (error.error?.invalidFields ?: emptyList())
                        .map { it.toFailure() }
                        .toResultFailure(defaultValue = AXSChangePasswordError)

                    // The failure replaces the original call error, so callers see the mapped
                    // field failures rather than the raw API error.
                    Result.failure(failure)
                }
        }
    }

    /**
     * Connect logged in user account with a Facebook account.
     *
     * @param fbUserId Facebook user ID.
     */
    fun connectFacebook(fbUserId: String) = AXSPendingResult {
        // After connecting, the profile is reloaded with the same token, so the result is the
        // refreshed profile and not the connect response.
        withProfile { profile ->
            repository.connectFacebook(fbUserId, profile.token)
                .execute()
                .flatMap { profileManager.loadUserProfile(profile.token) }
        }
    }

    /**
     * Disconnect Facebook account the user account.
     */
    fun disconnectFacebook() = AXSPendingResult {
        // A profile with no Facebook info passes a null id to the repository. On success, the
        // Flash accounts are reloaded for the profile as it was before disconnecting.
        withProfile { profile ->
            repository.disconnectFacebook(profile.facebookInfo?.id, profile.token)
                .execute()
                .flatMap { flashAccountsManager.reloadFlashAccounts(profile).execute() }
        }
    }

    /**
     * Sign in with email and password.
     *
     * @param email Email address.
     * @param password Password.
     */
    fun signIn(email: String, password: String) = AXSPendingResult {
        // The early return inside getOrElse ends the whole pending result, so analytics and
        // processAuthResponse run only on a successful response.
        val data = repository.signIn(email, password)
            .execute()
            .getOrElse { response ->
                if (response.responseCode != 400) {
                    response.error?.let {
                        errorTracker.trackError(it, "response code: ${response.responseCode}")
                    }
                }

                // A failure with no error body is reported as Unauthorized.
                return@AXSPendingResult Result.failure(
                    response.error ?: Unauthorized
                )
            }

        // Analytics are recorded only after a successful response, before the requirements are
        // worked out.
        authAnalytics.signedIn(data)

        // Email sign-in starts with no requirements, and multiFactorAuthSupported keeps its
        // default of true, so email-verification and stale-password checks apply.
        processAuthResponse(data, emptySet())
    }

    /**
     * Signs up a new user.
     *
     * @param firstName First name.
     * @param lastName Last name.
     * @param email Email address.
     * @param password Password.
     * @param isMarketingConsentAccepted Will email communication be enabled for the registered
     * account.
     * @param acceptedLegalData Current legal version of terms and conditions and privacy policy.
     * @param location User location.
     */
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedLegalData: AXSLegalData,
        location: AXSLocation?
    ) = AXSPendingResult {
        // Unlike signIn, sign-up failures are never sent to the error tracker. A failure without
        // an error body becomes Unauthorized.
        val data = repository.signUp(
            firstName,
            lastName,
            email,
            password,
            isMarketingConsentAccepted,
            acceptedLegalData,
            location
        ).execute().getOrElse { return@AXSPendingResult Result.failure(it.error ?: Unauthorized) }

        // Only reached on success, because getOrElse returns from the pending result on failure.
        authAnalytics.accountCreated(data)

        processAuthResponse(data, emptySet())
    }

    /**
     * Sign in with Facebook.
     *
     * @param fbUserId Facebook user ID.
     * @param fbToken Facebook access token.
     */
    fun signInWithFacebook(fbUserId: String, fbToken: String) = AXSPendingResult {
        // Each social sign-in shares signInWithSocial, which starts with the CorrectEmail
        // requirement and turns off the multi-factor checks.
        signInWithSocial { repository.signInWithFacebook(fbUserId, fbToken) }
    }

    /**
     * Sign in with Blizzard.
     *
     * @param blizzardToken Blizzard access token.
     * @param redirectUrl Redirect URL specific for the request.
     */
    fun signInWithBlizzard(blizzardToken: String, redirectUrl: String) = AXSPendingResult {
        signInWithSocial { repository.signInWithBlizzard(blizzardToken, redirectUrl) }
    }

    /**
     * Sign in with Apple.
     *
     * @param code Apple authorization code.
     * @param redirectUrl Redirect URL specific for the request.
     */
    fun signInWithApple(code: String, redirectUrl: String) = AXSPendingResult {
        signInWithSocial { repository.signInWithApple(code, redirectUrl) }
    }

    /**
     * Refresh an access token.
     *
     * @param refreshToken Refresh token.
     */
    fun refreshAccessToken(refreshToken: String) = AXSPendingResult {
        // Join a refresh that is already running instead of starting another one
        refreshTokenTask?.let { return@AXSPendingResult it.await() }

        // coroutineScope keeps this call suspended until the async refresh started inside it has
        // finished.
        coroutineScope {
            // The task is stored before awaiting, so callers that arrive during the await join it
            // through the check above.
            val task = refreshTokenAsync(refreshToken)
                .also { refreshTokenTask = it }

            // Clearing after the result means a caller arriving later starts a new refresh instead
            // of getting a finished one.
            task.await()
                .also { refreshTokenTask = null }
        }
    }

    /**
     * Signs in with an email address and reloads the user profile.
     *
     * @param email Email address.
     * @param password Password.
     */
    fun confirmedPartnerSignIn(email: String, password: String) = AXSPendingResult {
        // This path skips processAuthResponse, so no requirements or migration status are checked.
        // The OAuth token goes straight to a profile reload, and the result is reduced to Unit.
        repository.signIn(email, password).execute()
            .toResult()
            .map { parseOAuth(it.oauth) }
            .mapSuccess { profileManager.reloadUserProfile(it).execute() }
            .map { }
    }

    /**
     * Sends migration email to a Flash SSO account.
     *
     * @param email Email address.
     * @param token Temporary user token.
     */
    fun sendMigrationEmail(email: String, token: AXSTempToken) = AXSPendingResult {
        // The temporary token passes through unchanged, and the repository result is returned as
        // is.
        repository.sendMigrateEmail(email, token).execute()
            .toResult()
    }

    /**
     * Generate and send reset password email.
     *
     * @param email Email address.
     */
    fun sendResetPasswordEmail(email: String) = AXSPendingResult {
        // Only success or failure matters, so the response body is dropped.
        repository.resetPassword(email).execute()
            .toResult()
            .map { }
    }

    /**
     * Create a new password for the current user.
     *
     * @param password New password.
     */
    fun createNewPassword(password: String) = AXSPendingResult {
        // Unlike changePassword, invalid fields are not mapped. The error body, or Unauthorized if
        // there is none, becomes the failure.
        withProfile { profile ->
            repository.setNewPassword(profile.id, password, profile.token)
                .execute()
                .flatMapFailure { result ->
                    Result.failure(
                        result.error ?: Unauthorized
                    )
                }
        }
    }

    internal fun linkIdentity(userId: String): AXSCall<Unit, AXSAuthorizationApiError> {
        // The current identity is copied with the new profile id and stored first; the repository
        // call then reads currentIdentity again for the link request.
        val identity = identityManager.currentIdentity.copy(profileId = userId)

        identityManager.storeIdentity(identity)

        return repository.linkIdentity(identityManager.currentIdentity, userId)
    }

    /**
     * Migration is removed when any linked Flash user belongs to the current region and added
     * otherwise. For example, {VerifyEmail} with only another region's link becomes {VerifyEmail,
     * Migration}.
     */
    internal suspend fun updateFlashAccountMigrationRequirement(
        token: AXSAccessToken, requirements: Set<AXSAuthRequirement>
    ): Result<FlashMigrationResponse> {
        return profileManager.loadUserProfile(token)
            .mapSuccess { profile ->
                val isLinked = profile.linkedFlashUsers.any {
                    it.regionId == AXSRegionData.current.regionId
                }

                val newRequirements = if (isLinked) {
                    requirements - AXSAuthRequirement.Migration
                } else {
                    requirements + AXSAuthRequirement.Migration
                }

                Result.success(FlashMigrationResponse(profile, newRequirements))
            }
    }

    internal suspend fun finishAuthProcess(
        profile: AXSUserProfile? = null,
        optInForMarketingConsent: Boolean = false,
        token: AXSAccessToken,
    ): Result<AXSUserProfile> {
        // A caller-supplied profile is used as is; otherwise it is loaded with the token, and a
        // load failure ends the process.
        val signedInProfile = profile ?: profileManager.loadUserProfile(token)
            .getOrElse { return Result.failure(it) }

        // A failed Flash-account reload does not fail sign-in; the profile from before the reload
        // is kept.
        val updatedProfile = flashAccountsManager.reloadFlashAccounts(signedInProfile)
            .execute()
            .getOrDefault(signedInProfile)

        // Without opt-in there is no consent to save, so the reloaded profile is stored and
        // returned right away.
        val acceptedLegals = regionsManager.currentLocaleData.takeIf { optInForMarketingConsent }
            ?: return profileManager.storeUserProfile(updatedProfile).let {
                Result.success(updatedProfile)
            }

        // A failed consent save falls back to the reloaded profile, so opting in never turns a
        // sign-in into a failure.
        val result = saveMarketingConsent(token, acceptedLegals, true)?.execute()
            ?.getOrDefault(updatedProfile)
            ?: return profileManager.storeUserProfile(updatedProfile).let {
                Result.success(updatedProfile)
            }

        // The stored profile is the one returned by the consent save, so it reflects the new
        // consent.
        return result.also {
            profileManager.storeUserProfile(it)
        }.let { Result.success(it) }
    }

    /**
     * Saves the user's marketing consent for the current [legals]: with [token], or else the signed-in user's.
     *
     * @param legals The accepted terms and privacy policy.
     * @param accepted Whether marketing e-mails are accepted.
     * @param token The access token of the user, if not the signed-in one's.
     */
    fun saveMarketingConsent(legals: AXSLegalData, accepted: Boolean, token: AXSAccessToken? = null) = AXSPendingResult {
        // An explicit token wins, then the signed-in profile's token; with neither, the result is
        // Unauthorized.
        val userToken = token ?: profileManager.profile?.token ?: return@AXSPendingResult Result.failure(Unauthorized)
        // Delegates to the internal overload, which takes the token first.
        saveMarketingConsent(userToken, legals, accepted).execute()
    }

    internal suspend fun setNewPassword(userId: String, password: String, token: AXSAccessToken) =
        repository.setNewPassword(userId, password, token).execute().toResult()

    /**
     * Only the consent flag and the two legal URLs are set in the update, and the profile manager
     * sends it with the given token.
     */
    internal fun saveMarketingConsent(
        token: AXSAccessToken,
        acceptedLegals: AXSLegalData,
        isAccepted: Boolean
    ) = profileManager.saveUserProfile(
        AXSProfileUpdateInfo(
            isMarketingConsent = isAccepted,
            acceptedTermsUrl = acceptedLegals.termsUrl,
            acceptedPrivacyPolicyUrl = acceptedLegals.privacyUrl
        ), token
    )

    /**
     * Only the access and refresh tokens are carried over from the OAuth data.
     */
    internal fun parseOAuth(oauth: Oauth) = AXSAccessToken(
        accessToken = oauth.accessToken,
        refreshToken = oauth.refreshToken
    )

    /**
     * Email-verification and password checks depend on multiFactorAuthSupported, but the device
     * and OTP checks do not. For example, if the email is verified but the device is unrecognized,
     * the result adds VerifyEmail, sets mfaStepsRequired and sets verifyEmailForDeviceRecognition.
     * If the email is also unverified under MFA, that last flag is false.
     */
    private fun addMfaRequirements(data: AXSProcessAuthRequest): MfaRequirements {
        // A copy is taken so the request's own set is left as it was.
        val newRequirements = data.requirements.toMutableSet()
        val needsVerification = data.multiFactorAuthSupported && !data.isEmailVerified
        val needsPasswordUpdate = data.multiFactorAuthSupported && data.isPasswordStale
        val needsEmailVerificationDueToDevice = !data.isDeviceRecognized
        val needsOtpVerification = !data.otpVerified

        if (needsVerification || needsEmailVerificationDueToDevice) {
            newRequirements.add(AXSAuthRequirement.VerifyEmail)
        }

        if (needsPasswordUpdate) {
            newRequirements.add(AXSAuthRequirement.UpdatePassword)
        }

        if (needsOtpVerification) {
            newRequirements.add(AXSAuthRequirement.Otp)
        }

        return MfaRequirements(
            requirements = newRequirements,
            mfaStepsRequired = needsVerification ||
                    needsEmailVerificationDueToDevice ||
                    needsPasswordUpdate ||
                    needsOtpVerification,
            verifyEmailForDeviceRecognition = needsEmailVerificationDueToDevice &&
                    !needsVerification
        )
    }

    private suspend fun signInWithSocial(
        call: () -> AXSCall<AXSSignInResponse, AXSSignInError>
    ) = call().execute().toResult().mapSuccess {
        processAuthResponse(it, setOf(AXSAuthRequirement.CorrectEmail), false)
    }

    /**
     * A non-blank access token is used directly; otherwise the login hash is required, and a
     * missing hash throws.
     */
    private fun parseToken(response: AXSSignInResponse): AXSTempToken {
        val oauth = response.oauth

        return when {
            oauth.accessToken.isNotBlank() -> {
                val token = parseOAuth(oauth)
                AXSTempToken.AccessToken(token)
            }

            else -> AXSTempToken.LoginHash(response.loginHash!!)
        }
    }

    private fun processAuthResponse(
        data: AXSSignInResponse,
        requirements: Set<AXSAuthRequirement>,
        multiFactorAuthSupported: Boolean = true
    ): Result<AXSAuthResponse> {
        val token = parseToken(data)
        val validations = data.validations
        // Missing validations fall back to the top-level fields, then to verified email, fresh
        // password and recognized device. The OTP result is used only when the OtpSignIn feature
        // is on; otherwise it counts as verified.
        val preparedData = AXSProcessAuthRequest(
            token = token,
            email = data.email,
            userId = data.userId,
            phoneNumber = validations?.phoneNumbers?.firstOrNull(),
            verifyEmailAttempts = data.emailsSent,
            multiFactorAuthSupported = multiFactorAuthSupported,
            isEmailVerified = validations?.emailVerified ?: data.emailVerified ?: true,
            isPasswordStale = validations?.stalePassword ?: data.stalePassword ?: false,
            isDeviceRecognized = validations?.deviceVerified ?: true,
            otpVerified = validations?.otpVerified?.takeIf {
                clientConfigManager.isFeatureEnabled(AXSSDKFeature.OtpSignIn)
            } ?: true,
            requirements = requirements,
            lastLogin = data.lastLogin,
            marketingConsent = data.getConsent()
        )

        // Linked, multiple-account and Flash-login-failed statuses are all handled as success, and
        // not-linked requires migration. Any other status fails with a bare Throwable.
        return when (data.getMigrationStatus()) {
            AXSMigrationStatus.FS_ACCOUNT_LINKED,
            AXSMigrationStatus.MULTIPLE_FS_ACCOUNTS,
            AXSMigrationStatus.FLASH_LOGIN_FAILED -> {
                Result.success(processSuccessStatus(preparedData))
            }

            AXSMigrationStatus.FS_ACCOUNT_NOT_LINKED -> {
                Result.success(processMigrationRequiredStatus(preparedData))
            }

            else -> {
                Result.failure(Throwable())
            }
        }
    }

    private fun processSuccessStatus(request: AXSProcessAuthRequest): AXSAuthResponse {
        val mfa = addMfaRequirements(request)
        // An empty requirement set means Authenticated; any requirement makes the status pending.
        val requirementStatus = mfa.requirements.takeIf { it.isNotEmpty() }
            ?.let { AuthStatus.HasPendingRequirements(it) }
            ?: AuthStatus.Authenticated

        return AXSAuthResponse(
            status = requirementStatus,
            userId = request.userId,
            email = request.email,
            phoneNumber = request.phoneNumber,
            token = request.token,
            requirements = mfa.requirements,
            verifyEmailAttempts = request.verifyEmailAttempts,
            verifyEmailForDeviceRecognition = mfa.verifyEmailForDeviceRecognition,
            lastLogin = request.lastLogin,
            marketingConsent = request.marketingConsent
        )
    }

    private fun processMigrationRequiredStatus(request: AXSProcessAuthRequest): AXSAuthResponse {
        val mfa = addMfaRequirements(request)
        // Migration is added only when email verification is not already pending, so the set is
        // never empty and the status is always pending.
        val newRequirements = mfa.requirements.toMutableSet().apply {
            if (contains(AXSAuthRequirement.VerifyEmail).not()) {
                add(AXSAuthRequirement.Migration)
            }
        }

        return AXSAuthResponse(
            status = AuthStatus.HasPendingRequirements(newRequirements),
            userId = request.userId,
            email = request.email,
            phoneNumber = request.phoneNumber,
            token = request.token,
            requirements = newRequirements,
            verifyEmailAttempts = request.verifyEmailAttempts,
            verifyEmailForDeviceRecognition = mfa.verifyEmailForDeviceRecognition,
            lastLogin = request.lastLogin,
            marketingConsent = request.marketingConsent
        )
    }

    /**
     * Fails with Unauthorized before running the block when profileManager holds no profile.
     */
    private suspend fun <T> withProfile(block: suspend (AXSUserProfile) -> Result<T>): Result<T> {
        val profile = profileManager.profile ?: return Result.failure(Unauthorized)

        return block(profile)
    }

    /** Starts the refresh in this scope (RefreshAccessTokenScope), so that callers can share its Deferred. */
    private fun CoroutineScope.refreshTokenAsync(refreshToken: String) =
        with(RefreshAccessTokenScope(this@AuthManager, refreshToken)) { invoke() }

    companion object {
        /**
         * A single shared failure used when no profile, token or error body is available.
         */
        private val Unauthorized = AXSAuthorizationApiError.unauthorized
    }
}
