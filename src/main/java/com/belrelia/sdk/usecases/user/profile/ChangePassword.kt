/*
 * Changes the current user's password. It loads the profile, then passes the profile's id and
 * token to the repository call, whose outcome becomes this use case's Result.
 */
package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class ChangePassword(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val userRepository: UserRepository
) :
    AsyncUseCase<ChangePassword.Request, ChangePassword.Response>() {

    data class Request(val newPassword: String)
    class Response

    override suspend fun execute(request: Request): Result<Response> {
        val profileResult = getCurrentUserProfile(GetCurrentUserProfile.Request())
        // Without a profile, the lookup's error is returned and the repository is never called.
        val profile = profileResult.data?.profile ?: return Result(null, profileResult.error)

        return with(userRepository.changePassword(profile.id, request.newPassword, profile.token).executeAsync()) {
            // Response carries nothing, so success shows only as non-null data. A repository error
            // is wrapped in Error.
            Result(data = data?.let { Response() }, error = error?.let {
                Error(it)
            })
        }
    }
}
