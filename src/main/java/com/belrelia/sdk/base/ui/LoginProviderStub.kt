/*
 * Stands in for a real LoginProvider: each token, refresh and session call returns an
 * AXSPendingResult failure, sign-out does nothing, and JWT availability is false.
 */
package com.belrelia.sdk.base.ui

import android.content.Intent
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.shared.models.AXSSignOutMethod
import com.belrelia.sdk.shared.models.AXSTokenResult

/**
 * Stub LoginProvider implementation
 */
public object LoginProviderStub : LoginProvider {

    override fun getLegacyToken(): AXSPendingResult<AXSAccessToken?> {
        // The bare Throwable carries no message, so callers can tell only that the call failed,
        // not why.
        return AXSPendingResult.failure(Throwable())
    }

    override fun getJwt(): AXSPendingResult<String?> {
        return AXSPendingResult.failure(Throwable())
    }

    override fun refreshToken(): AXSPendingResult<AXSTokenResult?> {
        return AXSPendingResult.failure(Throwable())
    }

    override fun endSession(method: AXSSignOutMethod): AXSPendingResult<Unit> {
        return AXSPendingResult.failure(Throwable())
    }

    /**
     * Ignores intent and method and returns at once.
     */
    override suspend fun signOut(intent: Intent, method: AXSSignOutMethod) = Unit

    /**
     * False agrees with getJwt always failing here.
     */
    override suspend fun isJwtAvailable(): Boolean = false
}
