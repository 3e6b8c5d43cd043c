/*
 * Fetches one page of inbox notifications for the current owner. notificationsOwner chooses
 * between the signed-in profile's id, sent as authorized, and the installation's device id. The
 * page number and row count are passed through unchanged.
 */
package com.belrelia.sdk.usecases.notifications

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * One page of the inbox notifications of the signed-in user, or of the app when no one is signed
 * in.
 */
class GetNotifications(
    private val notificationsRepository: NotificationsRepository,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCurrentIdentity: GetCurrentIdentity
) : AsyncUseCase<GetNotifications.Request, GetNotifications.Response>() {

    data class Request(val page: Int, val rows: Int)

    data class Response(val notifications: List<AXSInboxNotification>)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The owner is decided per call, so pages fetched before and after a sign-in can come from
         * different inboxes.
         */
        val owner = notificationsOwner(getCurrentUserProfile, getCurrentIdentity)
        val response = notificationsRepository.getNotifications(
            request.page,
            request.rows,
            owner.ownerId,
            owner.isAuthorized
        ).executeAsync()

        /**
         * An empty list is still data, so an empty page counts as success rather than failure.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
