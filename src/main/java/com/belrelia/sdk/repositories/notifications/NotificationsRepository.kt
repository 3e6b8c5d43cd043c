package com.belrelia.sdk.repositories.notifications

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.common.SignInTracker

/**
 * Contract for push notification token registration and in-app notification inbox management.
 *
 * Combines two concerns behind a single dependency:
 * - **Push tokens**: registering the device's push token.
 * - **Inbox notifications**: fetching, reading, and deleting inbox notifications.
 */
interface NotificationsRepository : SignInTracker {

    /**
     * Registers the device's push notification token.
     *
     * @param pushToken the push registration token for this device.
     * @return an [AXSCall] that emits [Unit] on success or an [AXSApiError] on failure.
     */
    fun setPushNotificationsToken(pushToken: String): AXSCall<Unit, AXSApiError>

    /**
     * Fetches a page of in-app notifications.
     *
     * @param page page index.
     * @param rows number of notifications per page.
     * @param ownerId the owner of the inbox.
     * @param isAuthorized whether the call is made as an authorized user.
     * @return an [AXSCall] that emits a list of [AXSInboxNotification] objects.
     */
    fun getNotifications(
        page: Int,
        rows: Int,
        ownerId: String,
        isAuthorized: Boolean
    ): AXSCall<List<AXSInboxNotification>, AXSAuthorizationApiError>

    /**
     * Returns the number of unread notifications.
     *
     * @param ownerId the owner of the inbox.
     * @param isAuthorized whether the call is made as an authorized user.
     */
    fun getUnreadNotificationsCount(
        ownerId: String,
        isAuthorized: Boolean
    ): AXSCall<Int, AXSAuthorizationApiError>

    /**
     * Fetches a single in-app notification by its ID.
     *
     * @param notificationId the identifier of the notification to retrieve.
     * @param ownerId the owner of the inbox.
     * @param isAuthorized whether the call is made as an authorized user.
     */
    fun getNotificationById(
        notificationId: String,
        ownerId: String,
        isAuthorized: Boolean
    ): AXSCall<AXSInboxNotification, AXSAuthorizationApiError>

    /**
     * Marks a notification as read.
     *
     * @param notification the notification to mark as read.
     * @param ownerId the owner of the notification.
     * @param isAuthorized whether the call is made as an authorized user.
     */
    fun markNotificationAsRead(
        notification: AXSInboxNotification,
        ownerId: String,
        isAuthorized: Boolean
    ): AXSCall<Unit, AXSAuthorizationApiError>

    /**
     * Deletes a notification.
     *
     * @param notification the notification to delete.
     * @param ownerId the owner of the notification.
     * @param isAuthorized whether the call is made as an authorized user.
     */
    fun deleteNotification(
        notification: AXSInboxNotification,
        ownerId: String,
        isAuthorized: Boolean
    ): AXSCall<Unit, AXSAuthorizationApiError>
}
