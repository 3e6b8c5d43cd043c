package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.api.UserInteractor
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.repositories.impl.token.accessTokenRefresh
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.shared.models.AXSTokenResult
import kotlinx.coroutines.sync.withLock

/**
 * The signed-in user's token and session for the networking layer (written from its caller,
 * LegacyTokenAuthenticator): the refresh (U11) of the stored profile's token, which the profile
 * keeps, and the sign-out, which drops the stored profile as the SDK's other layers do.
 */
internal class UserInteractorImpl(
    private val profileManager: ProfileManager,
    private val authManager: AuthManager,
) : UserInteractor {

    override fun getUpdatedToken(): AXSPendingResult<AXSTokenResult> = AXSPendingResult {
        val refused = profileManager.profile?.token
            ?: return@AXSPendingResult Result.failure(AXSAuthorizationApiError.unauthorized)
        accessTokenRefresh.withLock {
            val profile = profileManager.profile ?: return@AXSPendingResult Result.failure(AXSAuthorizationApiError.unauthorized)
            // Another call renewed the token while this one waited: that one is the updated token.
            if (profile.token != refused) return@AXSPendingResult Result.success(AXSTokenResult(profile.token, 200))
            authManager.refreshAccessToken(profile.token.refreshToken).execute().map { AXSTokenResult(it.token, it.code, it.error) }
                .onSuccess { result -> result.token?.let { token -> profileManager.profile?.let { profileManager.storeUserProfile(it.copy(token = token)) } } }
        }
    }

    override fun signOut(message: String?) = profileManager.storeUserProfile(null)

    override fun getToken(): AXSPendingResult<AXSAccessToken?> = AXSPendingResult { Result.success(profileManager.profile?.token) }

    override fun storeUserProfile(profile: AXSUserProfile?) = profileManager.storeUserProfile(profile)

    /** The JWT comes with web login only, whose OpenID manager is not in the sources. */
    override fun getJwt(): AXSPendingResult<String?> = AXSPendingResult { Result.success(null) }
}
