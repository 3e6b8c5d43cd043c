/*
 * Fetches one inbox notification by id from the owner's inbox. The owner is the signed-in profile,
 * sent as an authorized call, or otherwise the installation's device id, and it is resolved fresh
 * on each call.
 */
package com.belrelia.sdk.usecases.notifications

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * A single inbox notification by its identifier.
 */
class GetNotificationById(
    private val notificationsRepository: NotificationsRepository,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCurrentIdentity: GetCurrentIdentity
) : AsyncUseCase<GetNotificationById.Request, GetNotificationById.Response>() {

    data class Request(val notificationId: String)

    data class Response(val notification: AXSInboxNotification)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * Resolving the owner may generate and cache an identity when no one is signed in and none
         * is cached yet.
         */
        val owner = notificationsOwner(getCurrentUserProfile, getCurrentIdentity)
        val response = notificationsRepository.getNotificationById(
            request.notificationId,
            owner.ownerId,
            owner.isAuthorized
        ).executeAsync()

        /**
         * A reply with neither a notification nor an error gives a result that is neither
         * successful nor failed with an error.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
