package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.api.models.user.AXSRecentContact
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Use case to get a list of the recent contacts to which tickets were transferred to.
 *
 * @param getCurrentUserProfile Use case for getting current user's profile.
 * @param userRepository Retrieves users information.
 */
class GetRecentTransferredContactList(private val getCurrentUserProfile: GetCurrentUserProfile,
                                      private val userRepository: UserRepository) :
        AsyncUseCase<GetRecentTransferredContactList.Request, GetRecentTransferredContactList.Response>() {

    /**
     * Parameters for the [GetRecentTransferredContactList] use case.
     *
     * @param memberId Id of AXS Member.
     * @param region Region to query.
     */
    data class Request(val memberId: Long, val region: AXSRegionData)

    /**
     * Response of the [GetRecentTransferredContactList] use case.
     *
     * @param contacts List of recent transferred to contacts.
     */
    data class Response(val contacts: List<AXSRecentContact>)

    /**
     * The current profile supplies the email and token sent with the request, so without a profile
     * no network call is made.
     */
    override suspend fun execute(request: Request): Result<Response> {
        // Get profile of current user
        val result = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request())
        /**
         * The profile lookup's error is passed on unchanged, so callers see the cause of the
         * failure rather than an empty result.
         */
        val profile = result.data?.profile
                ?: return Result(null, result.error)

        // Get recent contact list
        return userRepository.getRecentTransferredContactList(profile.email,
                profile.token,
                request.memberId,
                request.region)
                .executeAsync()
                // Convert to Use Case response
                .let {
                    // The repository data and error are mapped separately, so a result may carry
                    // both, either or neither.
                    Result(
                            it.data?.let { contacts -> Response(contacts) },
                            it.error?.let { error -> Error(error) }
                    )
                }
    }
}
