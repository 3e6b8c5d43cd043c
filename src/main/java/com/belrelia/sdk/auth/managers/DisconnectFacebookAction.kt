/*
 * Unlinks Facebook by resending the profile's current Facebook entry with isActive set to false,
 * authorized by the profile's token.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSProfileUpdateInfo
import com.belrelia.sdk.auth.models.AXSUserProfile

/**
 * The Throwable returned when no account is linked carries no message.
 */
internal class DisconnectFacebookAction(
    private val manager: AuthManager
) {
    // Fails without a request when no Facebook account is linked
    operator suspend fun invoke(profile: AXSUserProfile): Result<AXSUserProfile> = manager.profileManager.saveUserProfile(
        AXSProfileUpdateInfo(
            facebookInfo = profile.facebookInfo?.copy(isActive = false)
                ?: return Result.failure(Throwable())
        ),
        profile.token
    )
        .execute()
}
