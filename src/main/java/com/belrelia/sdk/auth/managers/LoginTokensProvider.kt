/*
 * Implements LoginProvider by sending token and session calls through the OpenID manager when web
 * login is enabled, and otherwise falling back to the auth manager or the cached profile. Each
 * public method wraps its work in AXSPendingResult, and withWebLogin picks the branch. Refreshed
 * legacy tokens are written back into the profile, so the profile fallback in getLegacyToken keeps
 * a current value.
 */
package com.belrelia.sdk.auth.managers

import android.content.Intent
import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.state.AuthManager
import com.belrelia.sdk.base.ui.LoginProvider
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.shared.models.AXSSignOutMethod
import com.belrelia.sdk.shared.models.AXSTokenResult
import com.belrelia.sdk.ui.MessageQueue

internal class LoginTokensProvider(
    private val manager: OpenIDLoginManager,
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val webLoginManager: WebLoginManager,
    private val messageQueue: MessageQueue
) : LoginProvider {

    override fun getLegacyToken(): AXSPendingResult<AXSAccessToken> = AXSPendingResult {
        // A failed web-login call falls through to the token stored on the profile before
        // unauthorized is reported.
        withWebLogin { manager.getLegacyToken() }
            ?.execute()
            ?.takeIf(Result<*>::isSuccess)
            ?: profileManager.profile?.token?.let { Result.success(it) }
            ?: Result.failure(AXSAuthorizationApiError.unauthorized)
    }

    override fun getJwt(): AXSPendingResult<String> = AXSPendingResult {
        // When web login is disabled there is no fallback, so the result is always unauthorized.
        withWebLogin { manager.getToken().execute() }
            ?: Result.failure(AXSAuthorizationApiError.unauthorized)
    }

    override fun refreshToken(): AXSPendingResult<AXSTokenResult> = AXSPendingResult {
        val call = withWebLogin { manager.getLegacyToken() }
        when (call) {
            null -> authManager.refreshToken().execute()
            else -> call.execute().map { AXSTokenResult(it, 0) }
        }.recover {
            AXSTokenResult(null, 0, it)
        }.onSuccess {
            // Only a non-null token is saved, so an error result leaves the profile unchanged.
            val legacyToken = it.token ?: return@onSuccess
            profileManager.patchUserProfile { copy(token = legacyToken) }
        }
    }

    override fun endSession(method: AXSSignOutMethod): AXSPendingResult<Unit> = AXSPendingResult {
        val pendingResult = withWebLogin {
            manager.endSession()
        }?.execute()?.takeIf(Result<*>::isSuccess) ?: run {
            authManager.signOut(method)

            return@AXSPendingResult Result.success(Unit)
        }

        // The successful value is an intent that is forwarded to the message queue, and the result
        // is then reduced to Unit.
        pendingResult.onSuccess { messageQueue.send(Message.HandleIntent(it!!)) }.map { }
    }

    override suspend fun signOut(intent: Intent?, method: AXSSignOutMethod?) {
        // The manager is involved only when an intent is given, but local sign-out always runs.
        intent?.let { manager.signOut(it) }
        authManager.signOut(method)
    }

    override suspend fun isJwtAvailable(): Boolean =
        withWebLogin { getJwt() }?.execute()?.getOrNull() != null

    // Runs the block only when web login is enabled, otherwise yields null.
    private suspend fun <T> withWebLogin(block: suspend () -> T): T? =
        when (webLoginManager.isWebLoginEnabled()) {
            true -> block()
            else -> null
        }
}
