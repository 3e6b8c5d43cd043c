/*
 * Asks the repository how many inbox notifications are unread for the current owner. The owner is
 * the signed-in profile, sent as authorized, or otherwise the installation's device id, and it is
 * resolved on every call.
 */
package com.belrelia.sdk.usecases.notifications

import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The number of unread inbox notifications of the signed-in user, or of the app when no one is
 * signed in.
 */
class GetUnreadNotificationsCount(
    private val notificationsRepository: NotificationsRepository,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCurrentIdentity: GetCurrentIdentity
) : AsyncUseCase<GetUnreadNotificationsCount.Request, GetUnreadNotificationsCount.Response>() {

    class Request

    data class Response(val unreadCount: Int)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * Only the owner is sent, since the request carries no fields.
         */
        val owner = notificationsOwner(getCurrentUserProfile, getCurrentIdentity)
        val response = notificationsRepository.getUnreadNotificationsCount(owner.ownerId, owner.isAuthorized).executeAsync()

        /**
         * A count of 0 is still data, so an empty or fully read inbox is a success with
         * unreadCount 0.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
