/*
 * Changes a signed-in user's password by sending it with the profile's id and token through the
 * manager's repository, then mapping the response with toResult.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.models.AXSUserProfile

internal class ChangePasswordAction(
    private val manager: AuthManager,
    private val password: String
) {
    operator suspend fun invoke(profile: AXSUserProfile) = manager.run {
        repository.changePassword(
            profile.id,
            password,
            profile.token
        ).execute()
            .toResult()
    }
}
