package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSCustomerInfo
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Use case for retrieving the details of the customer object(s) of the [AXSUserProfile] of the currently
 * logged in user. If no token is passed in, we will try to use that of the current user.
 *
 * @param getCurrentUserProfile Use case for getting profile of current user.
 * @param repo User repository.
 */
class GetCustomersInfo(private val getCurrentUserProfile: GetCurrentUserProfile,
                       private val repo: UserRepository) : AsyncUseCase<GetCustomersInfo.Request, GetCustomersInfo.Response>() {

    /**
     * Parameters for [GetCustomersInfo] use case.
     * @property token User token if we need to use a custom token.
     */
    data class Request(val token: AXSAccessToken? = null)

    /**
     * Response for [GetCustomersInfo] use case.
     */
    data class Response(val info: List<AXSCustomerInfo>)

    /**
     * A token given in the request takes priority, so the current profile is looked up only when
     * none is passed.
     */
    override suspend fun execute(request: Request): Result<Response> {
        // Get token of user
        val token = request.token ?: getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data?.profile?.token
        // If no token, return
        if (token == null) {
            // Returns an empty result with no error when no token can be found, so a caller can't
            // tell this apart from a failed request.
            return Result(data = null)
        }
        // Get customers data via repository
        return repo.getCustomersData(token)
                .executeAsync()
                .let { Result(it.data?.let { data -> Response(data) }, it.error?.let { error -> Error(error) }) }
    }
}
