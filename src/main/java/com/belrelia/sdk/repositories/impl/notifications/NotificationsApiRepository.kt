/*
 * Adapts NotificationsApi to NotificationsRepository by wrapping the matching api call for each
 * operation in an AXSCall. The ownerId and isAuthorized values pass through unchanged. No state is
 * kept between calls, and onSignedIn does nothing. Inbox operations report
 * AXSAuthorizationApiError, while push-token registration reports AXSApiError.
 */
package com.belrelia.sdk.repositories.impl.notifications

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.notifications.NotificationsRepository

internal class NotificationsApiRepository(private val api: NotificationsApi) :
    NotificationsRepository {

    override fun onSignedIn(profile: AXSUserProfile) {
        // No operation required
    }

    /**
     * The api takes ownerId before page and rows, so the arguments are reordered rather than
     * passed in their declared order.
     */
    override fun getNotifications(
        page: Int,
        rows: Int,
        ownerId: String,
        isAuthorized: Boolean,
    ): AXSCall<List<AXSInboxNotification>, AXSAuthorizationApiError> =
        AXSCall { api.getNotifications(ownerId, page, rows, isAuthorized) }

    override fun getUnreadNotificationsCount(
        ownerId: String,
        isAuthorized: Boolean,
    ): AXSCall<Int, AXSAuthorizationApiError> =
        AXSCall { api.getNotificationsCount(ownerId, isAuthorized) }

    override fun getNotificationById(
        notificationId: String,
        ownerId: String,
        isAuthorized: Boolean,
    ): AXSCall<AXSInboxNotification, AXSAuthorizationApiError> =
        AXSCall { api.getNotificationById(notificationId, ownerId, isAuthorized) }

    /**
     * Only the notification's id reaches the api, so the other fields of the passed notification
     * have no effect.
     */
    override fun markNotificationAsRead(
        notification: AXSInboxNotification,
        ownerId: String,
        isAuthorized: Boolean,
    ): AXSCall<Unit, AXSAuthorizationApiError> {
        return AXSCall { api.markNotificationAsRead(ownerId, notification.id, isAuthorized) }
    }

    override fun deleteNotification(
        notification: AXSInboxNotification,
        ownerId: String,
        isAuthorized: Boolean,
    ): AXSCall<Unit, AXSAuthorizationApiError> {
        return AXSCall { api.deleteNotification(ownerId, notification.id, isAuthorized) }
    }

    /**
     * Unlike the inbox calls, this takes no ownerId or isAuthorized.
     */
    override fun setPushNotificationsToken(pushToken: String): AXSCall<Unit, AXSApiError> =
        AXSCall { api.registerForPushNotifications(pushToken) }
}
