/*
 * Fetches flash accounts for the given users from the auth repository and rebuilds each returned
 * account with the region and token of the requested user it matches. The repository response is
 * awaited once. Its data list is walked in order, and accounts with no matching requested user are
 * dropped. If the data is null, an error result is returned instead.
 */
package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.api.models.user.auth.AXSFlashUserInfo
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase

class LoadFlashAccounts(
    private val repository: AuthRepository
): AsyncUseCase<LoadFlashAccounts.Request, LoadFlashAccounts.Response>() {

    data class Request(
        val usersToUpdate: List<AXSFlashUserInfo>
    )

    data class Response(
        val users: List<AXSFlashUser>
    )

    override suspend fun execute(request: Request): Result<Response> {
        val usersToUpdate = request.usersToUpdate

        val response = repository.getFlashAccounts(usersToUpdate).executeAsync()

        val data = response.data
        /**
         * A null payload ends the call with the repository's error wrapped in Error, so callers
         * never get a partial list.
         */
        if (data == null){
            return Result(error = Error(response.error))
        }

        // Keep only loaded accounts that match a requested user, carrying over that user's token
        val newUsers: MutableList<AXSFlashUser> = mutableListOf()
        /**
         * A match needs both memberId and regionId to be equal, and only the first matching
         * request entry is used. For example, a request for member 5 in region 1 does not match a
         * loaded account for member 5 in region 2.
         */
        data.forEach { user ->
            val userUpdate = usersToUpdate.firstOrNull { u ->
                u.memberId == user.memberId
                        && u.regionId == user.regionId
            }
            val newUser = userUpdate?.let {
                AXSFlashUser(
                    memberId = user.memberId,
                    mobileId = user.mobileId,
                    region = userUpdate.region,
                    token = userUpdate.token,
                    email = user.email,
                    firstName = user.firstName,
                    lastName = user.lastName,
                    regionId = user.regionId
                )
            }
            newUser?.let { newUsers.add(newUser) }
        }

        return Result(Response(newUsers))
    }
}
