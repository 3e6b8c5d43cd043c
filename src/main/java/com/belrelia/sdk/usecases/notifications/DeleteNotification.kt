/*
 * Deletes one inbox notification for whoever owns the inbox. notificationsOwner picks the
 * signed-in profile's id or, when there is no profile, the installation's device id. The
 * repository receives that id together with a flag saying whether the call is authorized.
 */
package com.belrelia.sdk.usecases.notifications

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Deletes an inbox notification; it is gone from later pages.
 */
class DeleteNotification(
    private val notificationsRepository: NotificationsRepository,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCurrentIdentity: GetCurrentIdentity
) : AsyncUseCase<DeleteNotification.Request, DeleteNotification.Response>() {

    data class Request(val notification: AXSInboxNotification)

    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // The owner is resolved on every call, so signing in or out between calls changes which
        // inbox is addressed.
        val owner = notificationsOwner(getCurrentUserProfile, getCurrentIdentity)
        val response = notificationsRepository.deleteNotification(
            request.notification,
            owner.ownerId,
            owner.isAuthorized
        ).executeAsync()

        // Any data from the repository counts as success and becomes an empty Response.
        return UseCase.Result(
            data = response.data?.let { Response() },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
