/*
 * Sets a new password through the repository's setNewPassword, using the profile's id and token,
 * and maps the executed response with toResult.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.models.AXSUserProfile

internal class CreateNewPasswordAction(
    private val manager: AuthManager,
    private val password: String
) {
    operator suspend fun invoke(profile: AXSUserProfile) = manager.run {
        repository.setNewPassword(
            profile.id,
            password,
            profile.token
        ).execute()
            .toResult()
    }
}
