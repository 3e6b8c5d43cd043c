/*
 * Drives a multi-step sign-in by keeping an in-progress `State` (email, user id, temporary token,
 * pending requirements) apart from the published session in `authState`. Sign-in and sign-up calls
 * go through `processAuthResponse`. Follow-up steps such as OTP, email verification, password
 * change and PlusID details each update `state` and then call `processNextAuthRequirement`. That
 * method picks the highest-priority remaining requirement and publishes it on `authRequirements`.
 * Once the caller calls `finishAuth`, the profile is published as `AuthState.Authorized` if no
 * mandatory requirement remains, and `state` is wiped by `reset`.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSAuthResponse
import com.belrelia.sdk.auth.api.auth.AXSProfileUpdateInfo
import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.api.auth.AuthStatus
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.auth.managers.AXSAuthResult
import com.belrelia.sdk.auth.managers.AXSCheckPlusIdStatusResponse
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.auth.managers.CommunicationOptInState
import com.belrelia.sdk.auth.managers.MfaManager
import com.belrelia.sdk.auth.managers.PlusIDManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.auth.models.AXSPlusIdUser
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.providers.SignInTracker
import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.background.schedulers.LinkIdentityScheduler
import com.belrelia.sdk.auth.ui.mfa.otp.OtpStateManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.time.TimeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * `identityLinkPeriod` is in the same unit as `timeProvider.currentTimeInMillis`, because
 * `linkIdentityToUser` compares it with the difference of the two. The tracker lists default to
 * empty, so sign-in and sign-out notifications are then no-ops.
 */
class AuthStateManager internal constructor(
    internal val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val otpManager: OtpStateManager,
    private val mfaManager: MfaManager,
    private val plusIDManager: PlusIDManager,
    private val cacheManager: CacheManager,
    private val timeProvider: TimeProvider,
    private val linkIdentityScheduler: LinkIdentityScheduler,
    private val signInTrackers: List<SignInTracker> = emptyList(),
    private val signOutTrackers: List<SignOutTracker> = emptyList(),
    private val identityLinkPeriod: Long,
) {

    companion object {
        /**
         * A single shared error instance is returned as the failure and also thrown in
         * `continueUserSession` whenever a step lacks the token, email or user id it needs.
         */
        private val Unauthorized: AXSSignInError = AXSSignInError().also(SetUnauthorized)

        /**
         * The lower index wins in `getUpcomingRequirement`. For example, for
         * {VerifyEmail(optional=false), PlusIdUserDetails} the index 3 entry beats index 5, so
         * email verification is shown first. A mandatory Otp at index 0 beats everything that
         * matches an entry.
         */
        private val RequirementsPriority: List<(AXSAuthRequirement) -> Boolean> = listOf(
            { it is AXSAuthRequirement.Otp && !it.optional },
            // The built requirement set names the Flash account link and its migration one Migration.
            { it is AXSAuthRequirement.Migration },
            { it is AXSAuthRequirement.Migration },
            { it is AXSAuthRequirement.VerifyEmail && !it.optional },
            { it is AXSAuthRequirement.UpdatePassword && !it.optional },
            { it is AXSAuthRequirement.PlusIdUserDetails },
            { it is AXSAuthRequirement.VerifyEmail && it.optional },
        )
    }

    /**
     * This is evaluated during construction, before `state` below is initialised, so
     * `getCurrentAuthState` must only consult `profileManager`. A stored profile makes the manager
     * start out Authorized.
     */
    private val _authState = MutableStateFlow(getCurrentAuthState())
    /**
     * The value stays Unknown until the first `processNextAuthRequirement` call and goes back to
     * Unknown on `reset`.
     */
    private val _requirementsState = MutableStateFlow<AuthRequirementsState>(AuthRequirementsState.Unknown)

    val authState = _authState.asStateFlow()
    val authRequirements = _requirementsState.asStateFlow()
    /**
     * These getters read the current `state` snapshot on each access, so they change whenever a
     * reducer replaces `state`.
     */
    val requirements get() = state.requirements
    val verifyEmailForDeviceRecognition get() = state.verifyEmailForDeviceRecognition
    val token get() = state.token
    val phoneNumber get() = state.phoneNumber

    /**
     * The value is replaced wholesale, never mutated. `reduceState`, `checkPlusIdStatus` and
     * `reset` assign a new instance, so earlier reads keep the old values.
     */
    internal var state: State = State()

    private fun getCurrentAuthState(): AuthState {
        return profileManager.getProfile()?.let { AuthState.Authorized(it) } ?: AuthState.Unauthorized
    }

    /**
     * Only the published session and the sign-out trackers are touched here. Any in-progress
     * `state` and `authRequirements` stay as they are; `reset` or `cancel` clear those.
     */
    fun signOut() {
        _authState.value = AuthState.Unauthorized
        signOutTrackers.forEach { it.onSignedOut() }
    }

    /**
     * Each provider login only forwards credentials; handling the response and filling `state`
     * happens in `authResponseProcessor` via `processAuthResponse` with `fromSignUp` false.
     */
    fun logIn(email: String, password: String) = processAuthResponse {
        authManager.signIn(
            email = email,
            password = password,
        )
    }

    fun logInWithFacebook(fbUserId: String, fbToken: String) = processAuthResponse {
        authManager.signInWithFacebook(
            fbUserId = fbUserId,
            fbToken = fbToken,
        )
    }

    fun logInWithBlizzard(
        blizzardToken: String,
        redirectUrl: String,
    ) = processAuthResponse {
        authManager.signInWithBlizzard(
            blizzardToken = blizzardToken,
            redirectUrl = redirectUrl,
        )
    }

    fun logInWithApple(
        code: String,
        redirectUrl: String,
    ) = processAuthResponse {
        authManager.signInWithApple(
            code = code,
            redirectUrl = redirectUrl,
        )
    }

    /**
     * The `true` is carried into `authResponseProcessor`, and `finishAuth` later reads it back
     * from `state.fromSignUp` to mark the session as newly signed up.
     */
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedLegalData: AXSLegalData,
        location: AXSLocation? = null,
    ) = processAuthResponse(true) {
        authManager.signUp(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            isMarketingConsentAccepted = isMarketingConsentAccepted,
            acceptedLegalData = acceptedLegalData,
            location = location,
        )
    }

    /**
     * Both values must be present and the token must be the AccessToken variant; otherwise the
     * call fails with `Unauthorized` without reaching the server.
     */
    fun updatePassword(password: String) = AXSPendingResult {
        val userId = state.userId
        val accessToken = state.token as? AXSTempToken.AccessToken

        if (userId == null || accessToken == null) {
            return@AXSPendingResult Result.failure(Unauthorized)
        }

        authManager.setNewPassword(
            password = password,
            userId = userId,
            token = accessToken.token,
        )
    }

    fun setMarketingConsent(acceptedLegal: AXSLegalData, isAccepted: Boolean) = AXSPendingResult {
        // Saved with the sign-in's token; the consent requirement is then passed (AuthStateManagerSetMarketingConsent.kt).
        withToken { accessToken ->
            setMarketingConsent(token = accessToken, acceptedLegal = acceptedLegal, isAccepted = isAccepted)
        }
    }

    /**
     * Unlike `withToken`, this accepts any `AXSTempToken` variant but also requires the stored
     * email.
     */
    fun sendMigrationEmail() = AXSPendingResult {
        val email = state.email
        val token = state.token

        if (email == null || token == null) {
            return@AXSPendingResult Result.failure(Unauthorized)
        }

        authManager.sendMigrationEmail(email, token).execute()
    }

    /**
     * Any token variant is accepted; the call fails with `Unauthorized` only when no token is
     * stored.
     */
    fun sendVerificationEmail() = AXSPendingResult {
        state.token?.let { token ->
            mfaManager.sendVerificationEmail(token).execute()
        } ?: Result.failure(Unauthorized)
    }

    /**
     * The requirement is removed through `clearRequirementFilter` rather than by equality, and the
     * next pending step is then published. `markPasswordAsChanged` follows the same pattern for
     * UpdatePassword.
     */
    fun markAccountAsVerified() {
        clearRequirement(AXSAuthRequirement.VerifyEmail)
        processNextAuthRequirement()
    }

    fun markPasswordAsChanged() {
        clearRequirement(AXSAuthRequirement.UpdatePassword)
        processNextAuthRequirement()
    }

    /**
     * `recoverCatching { null }` turns a failed update into a success holding null, so the result
     * fails only when no usable access token is stored.
     */
    internal fun updateFlashAccountLinkedState() = AXSPendingResult {
        withToken {
            runFlashAccountLinkedUpdate(it).recoverCatching { null }
        }
    }

    /**
     * A null token still clears the Otp requirement and advances; only the stored phone number and
     * token update are skipped.
     */
    fun savePhoneNumberAsVerified(token: AXSAccessToken?) {
        if (token != null) {
            reduceState { savePhoneNumberAsVerifiedReducer(token) }
        }
        clearRequirement(AXSAuthRequirement.Otp)
        processNextAuthRequirement()
    }

    fun checkPlusIdStatus(user: AXSPlusIdUser) = AXSPendingResult {
        val result = plusIDManager.checkPlusIdStatus(user.token, user.signature, user.timestamp).execute()

        if (result.isFailure) {
            return@AXSPendingResult Result.failure(result.exceptionOrNull()!!)
        }

        runCatching {
            when (val r = result.getOrThrow()) {
                is AXSCheckPlusIdStatusResponse.AdditionalDataRequired -> {
                    // Both branches replace `state` completely rather than reducing it, so email,
                    // user id, earlier requirements and `fromSignUp` from a previous step are
                    // dropped.
                    state = State(
                        requirements = setOf(AXSAuthRequirement.PlusIdUserDetails(user.token, r.data))
                    )
                    processNextAuthRequirement()
                }
                is AXSCheckPlusIdStatusResponse.Success -> {
                    state = State(
                        token = AXSTempToken.AccessToken(r.token)
                    )
                    processNextAuthRequirement()
                }
                else -> {}
            }

            // This same Authenticated result with no requirements is returned whichever branch
            // ran. The step actually chosen reaches observers through `authRequirements`.
            return@AXSPendingResult Result.success(AXSAuthResult(AuthStatus.Authenticated, emptySet()))
        }
    }

    fun fillPlusIdUserDetails(uid: String, details: AXSPlusIdUserDetails) = AXSPendingResult {
        plusIDManager
            .fillPlusIdDetails(uid, details)
            .execute()
            .onSuccess { token ->
                reduceState { fillPlusIdUserDetailsReducer(token) }
                // The requirement is found by type because it carries per-user data, so a fresh
                // instance would not be equal to the stored one. `removeRequirement` already
                // republishes, so the next line publishes a second time with the same outcome.
                requirements.firstOrNull { it is AXSAuthRequirement.PlusIdUserDetails }?.let { removeRequirement(it) }
                processNextAuthRequirement()
            }
    }

    /**
     * Removal uses set equality; a requirement not in the set leaves it unchanged, but the next
     * requirement is still republished.
     */
    fun removeRequirement(requirement: AXSAuthRequirement) {
        reduceRequirements {
            state.requirements - requirement
        }
        processNextAuthRequirement()
    }

    /**
     * Success requires a refreshed token. A response without one becomes a failure via the thrown
     * `Unauthorized` inside `mapCatching`, while a present token is stored and then the next
     * requirement is published, giving a Unit result.
     */
    suspend fun continueUserSession(refreshToken: String) = AXSPendingResult {
        authManager.refreshAccessToken(refreshToken)
            .execute()
            .onSuccess { result ->
                result.token?.let { token ->
                    reduceState {
                        continueUserSessionReducer(token)
                    }
                }
            }
            .mapCatching {
                if (it.token != null) {
                    processNextAuthRequirement()
                } else {
                    throw Unauthorized
                }
            }
    }

    suspend fun saveProfile(updateInfo: AXSProfileUpdateInfo): Result<AXSUserProfile> {
        // Only an already published session can save. The `signedUp` flag is carried over so that
        // saving does not change it.
        val authorized = authState.value as? AuthState.Authorized ?: return Result.failure(Unauthorized)

        return profileManager.saveUserProfile(updateInfo, authorized.user.token)
            .execute()
            .onSuccess {
                _authState.value = AuthState.Authorized(it, authorized.signedUp)
            }
    }

    /**
     * `cancel` is a `reset` that also ends the published session.
     */
    fun cancel() {
        reset()
        _authState.value = AuthState.Unauthorized
    }

    /**
     * The published `authState` is left as is, which lets `finishAuth` call this after signing in
     * without signing the user out.
     */
    fun reset() {
        state = State()
        otpManager.clear()
        _requirementsState.value = AuthRequirementsState.Unknown
    }

    /**
     * Only the AccessToken variant with a non-null inner token reaches `block`; every other
     * variant or a missing token yields `Unauthorized`.
     */
    private suspend fun <T> withToken(block: suspend (token: AXSAccessToken) -> Result<T>): Result<T> {
        return when (val token = state.token) {
            is AXSTempToken.AccessToken -> {
                val accessToken = token.token ?: return Result.failure(Unauthorized)
                block(accessToken)
            }
            else -> Result.failure(Unauthorized)
        }
    }

    // Requirements that match no priority entry get index -1 and therefore come first.
    private fun getUpcomingRequirement(): AXSAuthRequirement? {
        return state.requirements.minByOrNull { requirement ->
            RequirementsPriority.indexOfFirst { it(requirement) }
        }
    }

    private fun processAuthResponse(
        fromSignUp: Boolean = false,
        call: () -> AXSPendingResult<AXSAuthResponse>,
    ): AXSPendingResult<AXSAuthResponse> {
        // `this` is handed to the processor so that it can read and update `state` and
        // requirements while it handles the response.
        return AXSPendingResult(authResponseProcessor(call, this, fromSignUp))
    }

    /**
     * A null consent leads to manual consent in GDPR regions (RequiredManualConsent) and automatic
     * consent elsewhere (RequiredAutoConsent). Any non-null value, true or false, means
     * NotRequired.
     */
    internal fun getMarketingConsentState(consent: Boolean?): MarketingConsentState {
        val isGdpr = AXSRegionData.current.isGDPRAppliable
        return when {
            consent == null && isGdpr -> MarketingConsentState.RequiredManualConsent
            consent == null -> MarketingConsentState.RequiredAutoConsent
            else -> MarketingConsentState.NotRequired
        }
    }

    /**
     * The order matters here. `updateAuthStatus` runs on success while `state.requirements` and
     * `fromSignUp` are still set, and the returned Authorized value reads `fromSignUp` before
     * `reset` wipes it. On failure `state` is kept, so the call can be retried.
     */
    @JvmOverloads
    fun finishAuth(profile: AXSUserProfile? = null) = AXSPendingResult {
        val token = state.token as? AXSTempToken.AccessToken ?: return@AXSPendingResult Result.failure(Unauthorized)
        val accessToken = token.token ?: return@AXSPendingResult Result.failure(Unauthorized)

        val result = authManager.finishAuthProcess(
            profile = profile,
            optInForMarketingConsent = state.requiredAutoMarketingConsent,
            token = accessToken
        ).onSuccess(::updateAuthStatus)

        val res : Result<AuthState.Authorized> = if (result.isSuccess) {
            Result.success(AuthState.Authorized(result.getOrThrow(), state.fromSignUp))
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }

        res.onSuccess { reset() }
    }

    internal fun linkIdentityToUser() {
        // A stored timestamp of zero or less counts as never linked. For example, last=1000,
        // now=5000 and period=3000 gives 4000 > 3000, so linking is scheduled. The `!!` is reached
        // only when the left side of `||` is false, that is when a timestamp exists.
        val lastLinkTimestamp = cacheManager.lastIdentityLinkedTimestamp.takeIf { it > 0 }
        var shouldLink = lastLinkTimestamp == null
        shouldLink = shouldLink || (timeProvider.currentTimeInMillis - lastLinkTimestamp!!) > identityLinkPeriod
        if (shouldLink) {
            linkIdentityScheduler.schedule()
        }
    }

    /**
     * An empty requirement set yields AllRequirementsPassed. Otherwise the single most urgent
     * requirement is published and the rest wait in `state`.
     */
    internal fun processNextAuthRequirement() {
        val requirement = getUpcomingRequirement()

        _requirementsState.value = if (requirement != null) {
            AuthRequirementsState.PendingRequirement(requirement)
        } else {
            AuthRequirementsState.AllRequirementsPassed
        }
    }

    private fun updateAuthStatus(profile: AXSUserProfile) {
        // `all` is true for an empty set, so having no requirements counts as passed. When the new
        // Authorized value equals the current one, identity linking and sign-in trackers are not
        // triggered a second time.
        if (requirements.all { it.optional }) {
            val authorized = AuthState.Authorized(profile, state.fromSignUp)

            if (_authState.value != authorized) {
                _authState.value = authorized
                linkIdentityToUser()
                signInTrackers.forEach { it.onSignedIn(authorized.user) }
            }
        }
    }

    private fun reduceState(reducer: State.() -> State) {
        state = state.reducer()
    }

    /**
     * The reducer works on a copy, so it can mutate freely without touching the set held by the
     * current `state` until `requirementsReducer` stores the result.
     */
    internal fun reduceRequirements(reducer: MutableSet<AXSAuthRequirement>.() -> Set<AXSAuthRequirement>) {
        val reduced = state.requirements.toMutableSet().reducer()
        reduceState { requirementsReducer(reduced) }
    }

    /**
     * Unlike `removeRequirement`, this does not publish the next requirement, so callers follow it
     * with `processNextAuthRequirement` themselves.
     */
    internal fun clearRequirement(requirement: AXSAuthRequirement) {
        reduceRequirements {
            clearRequirementFilter(requirement)
        }
    }

    /**
     * This holds the data of one sign-in attempt. `requiredAutoMarketingConsent` is sent with
     * `finishAuth`, and `fromSignUp` is copied into the resulting Authorized state.
     */
    data class State(
        val email: String? = null,
        val userId: String? = null,
        val phoneNumber: AXSAccountPhoneNumber? = null,
        val token: AXSTempToken? = null,
        val fromSignUp: Boolean = false,
        val requirements: Set<AXSAuthRequirement> = emptySet(),
        val verifyEmailForDeviceRecognition: Boolean = false,
        val requiredAutoMarketingConsent: Boolean = false,
        val communicationsState: CommunicationOptInState = CommunicationOptInState.NotRequired, 
    )

}
