/*
 * Sets a new password for the current user. It loads the profile, then hands the new password, id
 * and token to SetNewPassword.
 */
package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.SetNewPassword

class CreateNewPassword(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val setNewPassword: SetNewPassword
) :
    AsyncUseCase<CreateNewPassword.Request, CreateNewPassword.Response>() {

    data class Request(val newPassword: String)
    class Response

    override suspend fun execute(request: Request): Result<Response> {
        val profileResult = getCurrentUserProfile(GetCurrentUserProfile.Request())
        // Without a profile, the lookup's error is returned and SetNewPassword is never run.
        val profile = profileResult.data?.profile ?: return Result(null, profileResult.error)

        return with(setNewPassword(SetNewPassword.Request(request.newPassword, profile.id, profile.token))) {
            // The error from SetNewPassword is passed through as it is, and a non-null data value
            // becomes an empty Response.
            Result(data = data?.let { Response() }, error = error)
        }
    }
}
