/*
 * Answers the notifications repository's calls from the cloud messaging provider's inbox. Each
 * method wraps one provider call in an AXSCall whose AXSRequest carries the result with no error
 * and status 200. A provider that returns null therefore shows up as a successful call with a null
 * body, not as an error. Paging and lookup by id both work on the one list the provider returns.
 */
package com.belrelia.sdk.salesforce.api

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.salesforce.CloudMessagingProvider

/**
 * The inbox of the cloud messaging service as the app's notifications: the service keeps the
 * inbox of this device's user, so the owner and authorization are not needed; the service
 * registers push tokens itself.
 */
class SalesforceNotificationsRepository(private val cloudMessaging: CloudMessagingProvider) : NotificationsRepository {

    /**
     * The provider learns the user by email only; the rest of the profile is not used.
     */
    override fun onSignedIn(profile: AXSUserProfile) = cloudMessaging.identifyUser(profile.email)

    override fun setPushNotificationsToken(pushToken: String): AXSCall<Unit, AXSApiError> =
        AXSCall { AXSRequest(Unit, null, 200) }

    override fun getNotifications(page: Int, rows: Int, ownerId: String, isAuthorized: Boolean) =
        AXSCall<List<AXSInboxNotification>, AXSAuthorizationApiError> {
            // Pages start at 1: page 2 with 10 rows drops the first 10 and takes the next 10. Page
            // 0 makes the drop count negative, which drop rejects.
            AXSRequest(cloudMessaging.getNotifications()?.drop((page - 1) * rows)?.take(rows), null, 200)
        }

    override fun getUnreadNotificationsCount(ownerId: String, isAuthorized: Boolean) =
        AXSCall<Int, AXSAuthorizationApiError> { AXSRequest(cloudMessaging.getUnReadNotificationCount(), null, 200) }

    override fun getNotificationById(notificationId: String, ownerId: String, isAuthorized: Boolean) =
        AXSCall<AXSInboxNotification, AXSAuthorizationApiError> {
            // The whole inbox is searched each time; an unknown id or a null inbox gives a null
            // body.
            AXSRequest(cloudMessaging.getNotifications()?.firstOrNull { it.id == notificationId }, null, 200)
        }

    override fun markNotificationAsRead(notification: AXSInboxNotification, ownerId: String, isAuthorized: Boolean) =
        AXSCall<Unit, AXSAuthorizationApiError> { AXSRequest(cloudMessaging.markNotificationAsRead(notification.id), null, 200) }

    override fun deleteNotification(notification: AXSInboxNotification, ownerId: String, isAuthorized: Boolean) =
        AXSCall<Unit, AXSAuthorizationApiError> { AXSRequest(cloudMessaging.deleteNotification(notification.id), null, 200) }
}
