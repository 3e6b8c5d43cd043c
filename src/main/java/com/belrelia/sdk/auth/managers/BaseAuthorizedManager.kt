package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.managers.BaseManager
import com.belrelia.sdk.models.AXSUserProfile

/**
 * A manager whose calls act for the signed-in user: [authorized] runs a call with the stored
 * profile, and fails with an unauthorized error, without calling, while no user is signed in.
 */
abstract class BaseAuthorizedManager(protected val profileManager: ProfileManager) : BaseManager() {

    protected inline fun <T> authorized(block: (AXSUserProfile) -> Result<T>): Result<T> {
        val profile = profileManager.profile ?: return Result.failure(AXSAuthorizationApiError.unauthorized)
        return block(profile)
    }
}
