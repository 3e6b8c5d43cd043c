/*
 * Builds AXSRequest objects for the notification service: push registration, plus listing,
 * counting, fetching, deleting and marking inbox notifications as read. Each request gets its URL
 * from buildUrl under ApiType.Notification and passes through addRequiredParameters before it is
 * returned to the caller. The inbox calls also get addAuthorization, but only when the caller
 * passes isAuthorized as true. Their errors are parsed into AXSAuthorizationApiError, while push
 * registration uses the default reader and AXSApiError. configureGson adds the three deserializers
 * for the response types that the readers parse.
 */
package com.belrelia.sdk.core.api.notifications

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.utils.DeviceUtils
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

internal class NotificationsApi(apiDelegate: AxsApiDelegate): AuthorizedApi(apiDelegate) {
    companion object {
        /**
         * The %s is filled with appId by String.format in registerForPushNotifications before
         * buildUrl is called, so appId "app1" gives "identity/app1/push/registration".
         */
        private const val ENDPOINT_REGISTER_FOR_PUSH = "identity/%s/push/registration"
        /**
         * For the inbox paths the ids are handed to buildUrl instead, in placeholder order:
         * ownerId first, then notificationId.
         */
        private const val ENDPOINT_GET_NOTIFICATIONS = "users/%s/notifications"
        private const val ENDPOINT_GET_NOTIFICATIONS_COUNT = "users/%s/notifications/count"
        /**
         * This path is identical to ENDPOINT_GET_NOTIFICATION_BY_ID, so only the HTTP method
         * (DELETE or GET) tells the two calls apart.
         */
        private const val ENDPOINT_DELETE_NOTIFICATIONS = "users/%s/notifications/%s"
        private const val ENDPOINT_GET_NOTIFICATION_BY_ID = "users/%s/notifications/%s"
        private const val ENDPOINT_MARK_NOTIFICATION_AS_READ = "users/%s/notifications/%s/read"
    }

    /**
     * The base configuration is applied first and the adapters are added on top, so the base
     * settings are kept.
     */
    override fun configureGson(builder: GsonBuilder): GsonBuilder {
        return super.configureGson(builder)
            .registerTypeAdapter(AXSInboxNotification::class.java, NotificationDeserializer())
            .registerTypeAdapter(NotificationsResponse::class.java, NotificationsDeserializer())
            .registerTypeAdapter(NotificationsCountResponse::class.java, NotificationsCountDeserializer())
    }

    /**
     * Registers a device push token with a PUT. The call is identified by the identity token in
     * the query and by the CLIENT-ID header built from shortClientId, not by addAuthorization. Any
     * response body is ignored.
     */
    fun registerForPushNotifications(
        token: String,
        appId: String,
        shortClientId: Int
    ): AXSRequest<Unit, AXSApiError> {

        // platformType and platformEnvironment are fixed values; applicationName is the running
        // app's package name.
        val content = mapOf(
            "pushToken" to token,
            "platformType" to "gcm",
            "applicationName" to DeviceUtils.getPackageInfo().packageName,
            "platformEnvironment" to "production"
        )

        val endpoint = String.format(ENDPOINT_REGISTER_FOR_PUSH, appId)
        val url = buildUrl(ApiType.Notification, endpoint)

        return addRequiredParameters(
            AXSRequest(
                url = url,
                method = AXSRequest.Method.PUT,
                query = hashMapOf(
                    QUERY_ACCESS_TOKEN to apiDelegate.getIdentityToken()
                ),
                body = toJson(content),
                reader = { Unit },
                errorReader = AXSRequest.defaultErrorReader,
                headers = hashMapOf("CLIENT-ID" to shortClientId.toString())
            )
        )
    }

    /**
     * The reader parses the whole body as a NotificationsResponse, which NotificationsDeserializer
     * fills from the notifications array, and hands it back as a list of notifications.
     */
    fun getNotifications(ownerId: String, isAuthorized: Boolean): AXSRequest<List<AXSInboxNotification>, AXSAuthorizationApiError> {
        return addRequiredParameters(AXSRequest(
            url = buildUrl(ApiType.Notification, ENDPOINT_GET_NOTIFICATIONS, ownerId),
            method = AXSRequest.Method.GET,
            reader = { stream -> gson.fromJson(JsonReader(InputStreamReader(stream)), NotificationsResponse::class.java) as List<AXSInboxNotification> },
            errorReader = { content, code -> AXSAuthorizationApiError().apply { parse(content, code) } }
        )
        ).apply {
            // Authorization is added after addRequiredParameters has run; when isAuthorized is
            // false the request is returned without it.
            if (isAuthorized) addAuthorization(this)
        }
    }

    /**
     * The body is parsed directly as a single AXSInboxNotification through
     * NotificationDeserializer, so the response is expected to be one notification object.
     */
    fun getNotificationById(notificationId: String, ownerId: String, isAuthorized: Boolean): AXSRequest<AXSInboxNotification, AXSAuthorizationApiError> {
        return addRequiredParameters(AXSRequest(
            url = buildUrl(ApiType.Notification, ENDPOINT_GET_NOTIFICATION_BY_ID, ownerId, notificationId),
            method = AXSRequest.Method.GET,
            reader = { stream -> gson.fromJson(JsonReader(InputStreamReader(stream)), AXSInboxNotification::class.java) },
            errorReader = { content, code -> AXSAuthorizationApiError().apply { parse(content, code) } }
        )
        ).apply {
            if (isAuthorized) addAuthorization(this)
        }
    }

    /**
     * Only the unreadCount field of the parsed NotificationsCountResponse reaches the caller.
     */
    fun getNotificationsCount(ownerId: String, isAuthorized: Boolean): AXSRequest<Int, AXSAuthorizationApiError> {
        return addRequiredParameters(AXSRequest(
            url = buildUrl(ApiType.Notification, ENDPOINT_GET_NOTIFICATIONS_COUNT, ownerId),
            method = AXSRequest.Method.GET,
            reader = { stream -> gson.fromJson(JsonReader(InputStreamReader(stream)), NotificationsCountResponse::class.java).unreadCount },
            errorReader = { content, code -> AXSAuthorizationApiError().apply { parse(content, code) } }
        )
        ).apply {
            if (isAuthorized) addAuthorization(this)
        }
    }

    /**
     * A success yields Unit whatever the response body holds; failures are still parsed from the
     * content and status code.
     */
    fun deleteNotification(ownerId: String, notificationId: String, isAuthorized: Boolean): AXSRequest<Unit, AXSAuthorizationApiError> {
        return addRequiredParameters(AXSRequest(
            url = buildUrl(ApiType.Notification, ENDPOINT_DELETE_NOTIFICATIONS, ownerId, notificationId),
            method = AXSRequest.Method.DELETE,
            reader = { Unit },
            errorReader = { content, code -> AXSAuthorizationApiError().apply { parse(content, code) } }
        )
        ).apply {
            if (isAuthorized) addAuthorization(this)
        }
    }

    /**
     * The PUT is sent with an empty string body, and a success yields Unit.
     */
    fun markNotificationAsRead(ownerId: String, notificationId: String, isAuthorized: Boolean): AXSRequest<Unit, AXSAuthorizationApiError> {
        return addRequiredParameters(AXSRequest(
            url = buildUrl(ApiType.Notification, ENDPOINT_MARK_NOTIFICATION_AS_READ, ownerId, notificationId),
            method = AXSRequest.Method.PUT,
            reader = { Unit },
            errorReader = { content, code -> AXSAuthorizationApiError().apply { parse(content, code) } },
            body = ""
        )
        ).apply {
            if (isAuthorized) addAuthorization(this)
        }
    }
}
