package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.api.models.user.auth.AXSSignInResponse
import com.belrelia.sdk.api.models.user.auth.AuthStatus
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The sign-in flow that the auth screens share: signs in or up, keeps the temporary token and the
 * requirements that the answer left (OTP, e-mail verification, new password, migration, marketing
 * consent...), completes them one by one and finishes the sign-in (the profile is stored) once no
 * mandatory requirement is left.
 */
class AuthFlow : KoinComponent {

    enum class Status {
        Authenticated, InProgress, Error
    }

    /** The outcome of a step: signed in, a requirement still to meet, or an error. */
    data class Result(val status: Status, val error: AXSSignInError? = null)

    /** The outcome of completing one requirement, and whether it was completed. */
    data class RequirementResult(val result: Result, val requirementCompleted: Boolean)

    /** What the flow knows between its steps. */
    data class State(
        val accessToken: AXSTempToken = AXSTempToken.None,
        val requirements: Set<AXSAuthRequirement> = emptySet(),
        val userId: String? = null,
        val email: String? = null,
        val phoneNumber: AXSAccountPhoneNumber? = null,
        val verifyEmailAttempts: Int = 0,
        val verifyEmailForDeviceRecognition: Boolean = false
    )

    private val signIn: SignIn by inject()
    private val signUp: SignUp by inject()
    private val processAuthResponseStatus: ProcessAuthResponseStatus by inject()
    private val finishAuthProcess: FinishAuthProcess by inject()
    private val loadUserProfile: LoadUserProfile by inject()
    private val getCurrentRegion: GetCurrentRegion by inject()
    private val authRepository: AuthRepository by inject()
    private val userRepository: UserRepository by inject()
    private val getSupportedLocales: GetSupportedLocales by inject()
    private val saveMarketingConsent: SaveMarketingConsent by inject()

    var state = State()
        private set

    val requirements: Set<AXSAuthRequirement> get() = state.requirements

    fun clearState() {
        state = State()
    }

    suspend fun signIn(email: String, password: String): Result =
        processAuthResponse(signIn(SignIn.Request(email, password)))

    suspend fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        gdprAccepted: Boolean,
        legal: AXSLegalData
    ): Result = processAuthResponse(
        signUp(SignUp.Request(firstName, lastName, email, password, gdprAccepted, legal, null))
    )

    suspend fun signInWithFacebook(facebookId: String, facebookToken: String): Result =
        signInWithSocial { authRepository.signInWithFacebook(facebookId, facebookToken) }

    suspend fun signInWithApple(token: String, redirectUrl: String): Result =
        signInWithSocial { authRepository.signInWithApple(token, redirectUrl) }

    suspend fun signInWithBlizzard(token: String, redirectUrl: String): Result =
        signInWithSocial { authRepository.signInWithBlizzard(token, redirectUrl) }

    /**
     * Signs in with a Plus ID token: a known user is signed in with its token; a new one has to give
     * its details first (the PlusIdUserDetails requirement).
     */
    suspend fun checkPlusIdStatus(token: String, signature: String, timestamp: String): Result {
        val region = getCurrentRegion(GetCurrentRegion.Request()).data!!.region
        val response = authRepository.checkPlusIdStatus(token, signature, timestamp, region).executeAsync()
        val data = response.data
            ?: return Result(Status.Error, AXSSignInError().also(CheckPlusIdStatusUnauthorized))
        state = if (data.userId != null && data.oauth != null) {
            State(accessToken = AXSTempToken.AccessToken(ParseOAuth()(ParseOAuth.Request(data.oauth)).data!!.token))
        } else {
            State(requirements = setOf(AXSAuthRequirement.PlusIdUserDetails(token, data)))
        }
        return tryToFinish()
    }

    /**
     * Checks again whether the user has a Flash Seats account in the current region (the migration
     * requirement), then tries to finish the sign-in.
     */
    suspend fun updateFlashAccountLinkedState(): Result {
        val token = (state.accessToken as? AXSTempToken.AccessToken)?.token
            ?: return Result(Status.Error, AXSSignInError().also(UpdateFlashAccountLinkedStateAccessTokenUnauthorized))
        val profile = loadUserProfile(LoadUserProfile.Request(token)).data?.profile
            ?: return Result(Status.Error, AXSSignInError().also(UpdateFlashAccountLinkedStateAccessTokenUnauthorized))
        val regionId = getCurrentRegion(GetCurrentRegion.Request()).data!!.region.regionId
        if (profile.linkedFlashUsers.any { it.regionId == regionId }) {
            updateState(ReduceRequirements(state.requirements - AXSAuthRequirement.Migration))
        }
        return tryToFinish(profile)
    }

    /** Sends the e-mail that links the user's Flash Seats account (the migration requirement). */
    suspend fun sendMigrateEmail(): Result {
        val email = state.email
        val token = state.accessToken
        if (email == null || token == AXSTempToken.None) {
            return Result(Status.Error, AXSSignInError().also(SendMigrateEmailUnauthorized))
        }
        val response = authRepository.sendMigrateEmail(email, token).executeAsync()
        return if (response.data != null) Result(Status.InProgress)
        else Result(Status.Error, AXSSignInError().also { it.message = response.error?.message })
    }

    /** Sets the new password that a stale password requires. */
    suspend fun updatePassword(password: String): Result {
        val userId = state.userId
        val token = (state.accessToken as? AXSTempToken.AccessToken)?.token
        if (userId == null || token == null) {
            return Result(Status.Error, AXSSignInError().also(UpdatePasswordUnauthorized))
        }
        val response = userRepository.setNewPassword(userId, password, token).executeAsync()
        return if (response.error == null) Result(Status.InProgress)
        else Result(Status.Error, AXSSignInError().also { it.message = response.error?.message })
    }

    /** Saves the marketing consent that the user gave or refused (the marketing consent requirement), with the legal documents. */
    suspend fun setMarketingConsent(accepted: Boolean): Result {
        val token = (state.accessToken as? AXSTempToken.AccessToken)?.token
            ?: return Result(Status.Error, AXSSignInError().also(SetMarketingConsentAccessTokenUnauthorized))
        val legals = getSupportedLocales(GetSupportedLocales.Request()).data?.legals
            ?: return Result(Status.Error, AXSSignInError())
        val response = saveMarketingConsent(SaveMarketingConsent.Request(token, legals, accepted))
        return if (response.data != null) Result(Status.InProgress) else Result(Status.Error, AXSSignInError())
    }

    fun removeRequirement(requirement: AXSAuthRequirement) {
        updateState(ReduceRequirements(ClearRequirement(requirement)(state.requirements.toMutableSet())))
    }

    /**
     * Runs the step that meets [requirement]; when it succeeds the requirement is removed and the
     * sign-in is finished if nothing mandatory is left.
     */
    suspend fun updateRequirement(
        requirement: AXSAuthRequirement,
        block: suspend AuthFlow.() -> Result
    ): RequirementResult {
        val result = block()
        if (result.status == Status.Error) return RequirementResult(result, false)
        removeRequirement(requirement)
        return RequirementResult(tryToFinish(), true)
    }

    /**
     * Finishes the sign-in when no mandatory requirement is left: the profile is loaded (or the
     * given one used) and stored, with its token.
     */
    suspend fun tryToFinish(profile: AXSUserProfile? = null): Result {
        val response = finishAuthProcess(
            FinishAuthProcess.Request(profile, state.requirements, state.accessToken)
        )
        val data = response.data
            ?: return Result(
                Status.Error,
                response.error?.e as? AXSSignInError ?: AXSSignInError().also(TryToFinishAuthStateUnauthorized)
            )
        updateState(ReduceRequirements(TryToFinishAuthRequirements(data)(state.requirements)))
        return Result(if (data.status == AuthStatus.Authenticated) Status.Authenticated else Status.InProgress)
    }

    private suspend fun signInWithSocial(call: () -> AXSCall<AXSSignInResponse, AXSSignInError>): Result {
        val response = call().executeAsync()
        val data = response.data ?: return Result(Status.Error, response.error)
        // A social sign-in asks for the correct e-mail and does not run the MFA checks.
        return processAuthResponse(
            processAuthResponseStatus(
                ProcessAuthResponseStatus.Request(data, setOf(AXSAuthRequirement.CorrectEmail), false)
            )
        )
    }

    private suspend fun processAuthResponse(response: UseCase.Result<AXSAuthResponse>): Result {
        val data = response.data
            ?: return Result(Status.Error, response.error?.e as? AXSSignInError ?: AXSSignInError())
        state = State(
            accessToken = data.token,
            requirements = data.requirements,
            userId = data.userId,
            email = data.email,
            phoneNumber = data.phoneNumber,
            verifyEmailAttempts = data.verifyEmailAttempts,
            verifyEmailForDeviceRecognition = data.verifyEmailForDeviceRecognition
        )
        return when (data.status) {
            AuthStatus.Unauthorized -> Result(Status.Error, AXSSignInError().also { it.invalidCredentials = true })
            else -> tryToFinish()
        }
    }

    private fun updateState(reducer: (State) -> State) {
        state = reducer(state)
    }
}
