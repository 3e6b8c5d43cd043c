/*
 * Builds, without sending, the requests for the "v1" notification service: listing a user's
 * notifications, counting unread ones, marking one as read, fetching or deleting one, and
 * registering a push token. Each builder composes its URL with buildVersionUrl under
 * ApiType.Notification and wraps the request in addRequiredParameters. Each attaches a reader that
 * turns the response stream into the typed result, often through the shared Gson. The per-user
 * builders add authorization only when the caller passes isAuthorized. Push registration instead
 * puts the identity token in the query and sends a CLIENT-ID header.
 */
package com.belrelia.sdk.repositories.impl.notifications

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

internal class NotificationsApi(apiDelegate: AxsApiDelegate, gson: Gson) : AuthorizedApi(apiDelegate, gson) {

    companion object {
        private const val API_VERSION = "v1"
        /**
         * The per-user templates receive the owner id and then the notification id, in the order
         * the builders pass them after API_VERSION.
         */
        private const val ENDPOINT_GET_NOTIFICATIONS = "users/%s/notifications"
        private const val ENDPOINT_GET_NOTIFICATIONS_COUNT = "users/%s/notifications/count"
        private const val ENDPOINT_MARK_NOTIFICATION_AS_READ = "users/%s/notifications/%s/read"
        private const val ENDPOINT_GET_NOTIFICATION_BY_ID = "users/%s/notifications/%s"
        /**
         * Same path as ENDPOINT_GET_NOTIFICATION_BY_ID; only the HTTP method tells fetch from
         * delete.
         */
        private const val ENDPOINT_DELETE_NOTIFICATIONS = "users/%s/notifications/%s"
        /**
         * Unlike the others, this template is filled with apiDelegate.appId via format before it
         * reaches buildVersionUrl.
         */
        private const val ENDPOINT_REGISTER_FOR_PUSH = "identity/%s/push/registration"
    }

    /**
     * Paging goes in the query as strings, so page = 2 and rows = 20 are sent as "2" and "20".
     */
    fun getNotifications(ownerId: String, page: Int, rows: Int, isAuthorized: Boolean): AXSRequest<List<AXSInboxNotification>, AXSAuthorizationApiError> {
        val params = hashMapOf("page" to page.toString(), "rows" to rows.toString())
        // The error reader makes an empty AXSAuthorizationApiError by reflection, then parse fills
        // it from the error body and status code. The success reader casts the parsed
        // NotificationsResponse straight to a notification list.
        val request = addRequiredParameters(AXSRequest(
            url = buildVersionUrl(ApiType.Notification, ENDPOINT_GET_NOTIFICATIONS, API_VERSION, ownerId),
            method = AXSRequest.Method.GET,
            query = params,
            reader = { input ->
                gson.fromJson<NotificationsResponse>(JsonReader(InputStreamReader(input)), NotificationsResponse::class.java) as List<AXSInboxNotification>
            },
            errorReader = { input, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) } }
        ))

        // Authorization is added to the request already returned by addRequiredParameters, and
        // only when the flag is true. Otherwise the request goes out without it.
        if (isAuthorized) {
            request.addAuthorization()
        }

        return request
    }

    /**
     * The reader keeps only unreadCount from the parsed body, so the request yields a bare Int.
     */
    fun getNotificationsCount(ownerId: String, isAuthorized: Boolean): AXSRequest<Int, AXSAuthorizationApiError> {
        val request = addRequiredParameters(AXSRequest(
            url = buildVersionUrl(ApiType.Notification, ENDPOINT_GET_NOTIFICATIONS_COUNT, API_VERSION, ownerId),
            method = AXSRequest.Method.GET,
            reader = { input ->
                gson.fromJson<NotificationsCountResponse>(JsonReader(InputStreamReader(input)), NotificationsCountResponse::class.java).unreadCount
            },
            errorReader = { input, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) } }
        ))

        if (isAuthorized) {
            request.addAuthorization()
        }

        return request
    }

    /**
     * PUT with an empty string body. The reader ignores the response stream, so success yields
     * Unit.
     */
    fun markNotificationAsRead(ownerId: String, notificationId: String, isAuthorized: Boolean): AXSRequest<Unit, AXSAuthorizationApiError> {
        val request = addRequiredParameters(AXSRequest(
            url = buildVersionUrl(
                ApiType.Notification,
                ENDPOINT_MARK_NOTIFICATION_AS_READ,
                API_VERSION,
                ownerId,
                notificationId
            ),
            method = AXSRequest.Method.PUT,
            body = "",
            reader = { },
            errorReader = { input, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) } }
        ))

        if (isAuthorized) {
            request.addAuthorization()
        }

        return request
    }

    /**
     * Takes notificationId before ownerId, the reverse of the other builders, but still passes
     * ownerId first into the URL.
     */
    fun getNotificationById(notificationId: String, ownerId: String, isAuthorized: Boolean): AXSRequest<AXSInboxNotification, AXSAuthorizationApiError> {
        val request = addRequiredParameters(AXSRequest(
            url = buildVersionUrl(
                ApiType.Notification,
                ENDPOINT_GET_NOTIFICATION_BY_ID,
                API_VERSION,
                ownerId,
                notificationId
            ),
            method = AXSRequest.Method.GET,
            reader = { input ->
                gson.fromJson<AXSInboxNotification>(JsonReader(InputStreamReader(input)), AXSInboxNotification::class.java)
            },
            errorReader = { input, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) } }
        ))

        if (isAuthorized) {
            request.addAuthorization()
        }

        return request
    }

    /**
     * DELETE carries no body and discards the response. Only the status decides success or error.
     */
    fun deleteNotification(ownerId: String, notificationId: String, isAuthorized: Boolean): AXSRequest<Unit, AXSAuthorizationApiError> {
        val request = addRequiredParameters(AXSRequest(
            url = buildVersionUrl(
                ApiType.Notification,
                ENDPOINT_DELETE_NOTIFICATIONS,
                API_VERSION,
                ownerId,
                notificationId
            ),
            method = AXSRequest.Method.DELETE,
            reader = { },
            errorReader = { input, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(input, code) } }
        ))

        if (isAuthorized) {
            request.addAuthorization()
        }

        return request
    }

    /**
     * Has no isAuthorized flag and returns a plain AXSApiError parsed by
     * AXSRequest.defaultErrorReader.
     */
    fun registerForPushNotifications(token: String): AXSRequest<Unit, AXSApiError> {
        // A null device package name is sent as an empty string. The provider and environment
        // values are fixed.
        val payload = RegisterForPushNotificationsPayload(
            token = token,
            pushProvider = "gcm",
            application = apiDelegate.device.packageName ?: "",
            environment = "production"
        )

        // The identity token rides in the query under the inherited QUERY_ACCESS_TOKEN key. The
        // payload is serialized to JSON as the PUT body.
        return addRequiredParameters(AXSRequest(
            url = buildVersionUrl(
                ApiType.Notification,
                ENDPOINT_REGISTER_FOR_PUSH.format(apiDelegate.appId),
                API_VERSION
            ),
            method = AXSRequest.Method.PUT,
            query = hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.identityToken),
            headers = hashMapOf("CLIENT-ID" to apiDelegate.shortClientId.toString()),
            body = payload.toJson(),
            reader = { },
            errorReader = AXSRequest.defaultErrorReader
        ))
    }
}
