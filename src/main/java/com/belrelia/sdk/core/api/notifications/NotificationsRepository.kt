/*
 * Wraps the notification API in deferred AXSCall objects and picks the owner identity each time a
 * call runs. Each provider is a lambda called on every use, so the current API, repositories and
 * config are read when a call executes, not when the repository is built. Every request sends the
 * owner id and the current authorization flag. Push-token registration is the only method that
 * changes shared state: after a successful registration it stores the token in the identity.
 */
package com.belrelia.sdk.core.api.notifications

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.identity.IdentityRepository
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

class NotificationsRepository(
    private val notificationsApiProvider: () -> NotificationsApi,
    private val userRepositoryProvider: () -> UserRepository,
    private val identityRepositoryProvider: () -> IdentityRepository,
    private val sdkConfigProvider: () -> AXSSDK.Config,
) {

    private fun isAuthorized(): Boolean = userRepositoryProvider().isAuthorized

    /**
     * An authorized user is identified by the profile's userId, and anyone else by the app's
     * axsAppId. The profile is force-unwrapped, so being authorized while the profile is null
     * throws.
     */
    private fun getOwnerId(): String {
        return if (isAuthorized()) {
            userRepositoryProvider().profile!!.userId
        } else {
            identityRepositoryProvider().axsAppId
        }
    }

    /**
     * The lambda body runs only when the call is executed, so the owner id and authorization flag
     * come from that moment.
     */
    fun getUnreadNotificationsCount(): AXSCall<Int, AXSAuthorizationApiError> = AXSCall {
        notificationsApiProvider().getNotificationsCount(
            ownerId = getOwnerId(),
            isOwnerIdAuthorizationToken = isAuthorized(),
        )
    }

    fun setPushNotificationsToken(pushToken: String): AXSCall<Unit, AXSApiError> = AXSCall {
        // An empty token is rejected locally without contacting the server
        if (pushToken.isEmpty()) {
            return@AXSCall AXSRequest(null, AXSApiError(), -1)
        }

        // The inner call is executed right away, inside the outer one, so its result can be
        // checked before the outer call returns.
        val response = AXSCall {
            notificationsApiProvider().registerForPushNotifications(
                pushToken = pushToken,
                userId = getOwnerId(),
                sdkId = sdkConfigProvider().shortClientId,
            )
        }.execute()

        // The stored identity changes only when registration returned data, so a failed request
        // leaves the previous push token in place.
        if (response.data != null) {
            identityRepositoryProvider().updateIdentity {
                copy(pushToken = pushToken)
            }
        }

        return@AXSCall response.toRequest()
    }

    fun getNotifications(): AXSCall<List<AXSInboxNotification>, AXSAuthorizationApiError> = AXSCall {
        notificationsApiProvider().getNotifications(
            ownerId = getOwnerId(),
            isOwnerIdAuthorizationToken = isAuthorized(),
        )
    }

    fun getNotificationById(
        notificationId: String,
    ): AXSCall<AXSInboxNotification, AXSAuthorizationApiError> = AXSCall {
        notificationsApiProvider().getNotificationById(
            id = notificationId,
            ownerId = getOwnerId(),
            isOwnerIdAuthorizationToken = isAuthorized(),
        )
    }

    /**
     * Only the notification's id is sent to the API.
     */
    fun deleteNotification(
        notification: AXSInboxNotification,
    ): AXSCall<Unit, AXSAuthorizationApiError> = AXSCall {
        notificationsApiProvider().deleteNotification(
            ownerId = getOwnerId(),
            notificationId = notification.id,
            isOwnerIdAuthorizationToken = isAuthorized(),
        )
    }

    fun markNotificationAsRead(
        notification: AXSInboxNotification,
    ): AXSCall<Unit, AXSAuthorizationApiError> = AXSCall {
        notificationsApiProvider().markNotificationAsRead(
            ownerId = getOwnerId(),
            notificationId = notification.id,
            isOwnerIdAuthorizationToken = isAuthorized(),
        )
    }
}
