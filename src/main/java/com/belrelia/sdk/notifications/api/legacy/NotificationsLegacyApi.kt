/*
 * Builds request descriptions for the notification backend without sending them: push-token
 * registration plus listing, fetching, counting, deleting and marking-read inbox notifications.
 * Each method forms a path, turns it into a URL with hostResolver and API_VERSION, and attaches a
 * reader and an errorReader that use the shared parser. The finished AXSRequest then goes through
 * ApiHelper's addRequiredParameters with apiDelegate and is returned for the caller to run. The
 * inbox methods also pass the request to apiAuthenticator when isAuthorized is true, and they
 * report failures as AXSAuthorizationApiError. Push registration instead uses an access token in
 * the query and AXSApiError.
 */
package com.belrelia.sdk.notifications.api.legacy

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.identity.managers.DeviceManager
import com.belrelia.sdk.identity.managers.IdentityManager
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.notifications.models.AXSInboxNotification
import java.io.InputStream

internal class NotificationsLegacyApi constructor(
        private val apiDelegate: ApiDelegate,
        private val deviceManager: DeviceManager,
        private val identityManager: IdentityManager,
        private val apiAuthenticator: ApiAuthenticator,
        private val hostResolver: HostResolver,
        private val parser: JsonParser) {

    /**
     * Constants shared by the request builders below.
     */
    companion object {
        /**
         * Query key under which only push registration sends the identity token.
         */
        private const val QUERY_ACCESS_TOKEN = "access_token"

        /**
         * Version segment given to hostResolver.buildUrl for every endpoint in this class.
         */
        private const val API_VERSION = "v1"
    }

    /**
     * Unlike the other builders this is not suspend and adds no authorization step. The token and
     * device package go into a JSON body, and the reader discards the response so that success
     * yields Unit.
     */
    fun registerForPushNotifications(token: String): AXSRequest<Unit, AXSApiError> {
        val registerPush = RegisterForPushNotificationsPayload(
                registrationToken = token,
                registrationType = "gcm",
                registrationApp = deviceManager.getDevice().packageName ?: "",
                registrationEnvironment = "production")

        // The current identity's axsAppId is read once, when the request is built, so the URL
        // stays fixed for this request.
        val path = "identity/${identityManager.getCurrentIdentity().axsAppId}/push/registration"

        val request = AXSRequest(
                url = hostResolver.buildUrl(path, API_VERSION),
                method = AXSRequest.Method.PUT,
                query = hashMapOf(
                        QUERY_ACCESS_TOKEN to apiDelegate.getIdentityToken()
                ),
                headers = hashMapOf(
                        "CLIENT-ID" to apiDelegate.getShortClientId().toString()
                ),
                body = parser.toJson(registerPush),
                reader = { _: InputStream -> Unit },
                errorReader = AXSRequest.defaultErrorReader
        )

        // Registration uses the common error reader, not the authorization-specific one the inbox
        // methods use.
        return with(ApiHelper) { request.addRequiredParameters(apiDelegate) }
    }

    /**
     * Paging values go out as decimal strings without range checks, so page 2 and rows 20 become
     * "page"="2" and "rows"="20", and zero or negative values pass through unchanged.
     */
    suspend fun getNotifications(ownerId: String, page: Int, rows: Int, isAuthorized: Boolean): AXSRequest<NotificationsResponse, AXSAuthorizationApiError> {
        val path = "users/$ownerId/notifications"

        val queryParams: HashMap<String, String> = hashMapOf(
                "page" to page.toString(),
                "rows" to rows.toString())

        val inboxNotificationsResponse = AXSRequest(url = hostResolver.buildUrl(path, API_VERSION),
                method = AXSRequest.Method.GET,
                query = queryParams,

                reader = { data: InputStream ->
                    parser.parseJson(data, NotificationsResponse::class)
                },
                errorReader = { data, httpCode ->
                    parser.parseError(data, httpCode, AXSAuthorizationApiError::class)
                }
        )

        val request = with(ApiHelper) { inboxNotificationsResponse.addRequiredParameters(apiDelegate) }
        // The return value of addAuthorization is ignored, so the object returned is the one built
        // above.
        if(isAuthorized) apiAuthenticator.addAuthorization(request)
        return request

    }

    /**
     * The argument order here is notificationId then ownerId, the reverse of deleteNotification
     * and markNotificationAsRead, so callers must match each signature.
     */
    suspend fun getNotificationById(notificationId: String, ownerId: String, isAuthorized: Boolean): AXSRequest<AXSInboxNotification, AXSAuthorizationApiError> {
        val path = "users/$ownerId/notifications/$notificationId"

        val inboxNotificationResponse = AXSRequest(url = hostResolver.buildUrl(path, API_VERSION),
                method = AXSRequest.Method.GET,

                reader = { data: InputStream ->
                    parser.parseJson(data, AXSInboxNotification::class)
                },

                errorReader = { data, httpCode ->
                    parser.parseError(data, httpCode, AXSAuthorizationApiError::class)
                }
        )

        val request = with(ApiHelper) { inboxNotificationResponse.addRequiredParameters(apiDelegate) }

        if(isAuthorized) apiAuthenticator.addAuthorization(request)

        return request
    }

    /**
     * Fetches the count endpoint under the owner's notifications and parses it into
     * NotificationsCountResponse.
     */
    suspend fun getNotificationsCount(ownerId: String, isAuthorized: Boolean): AXSRequest<NotificationsCountResponse, AXSAuthorizationApiError> {
        val path = "users/$ownerId/notifications/count"

        val notificationsCountResponse = AXSRequest(url = hostResolver.buildUrl(path, API_VERSION),
                method = AXSRequest.Method.GET,

                reader = { data: InputStream ->
                    parser.parseJson(data, NotificationsCountResponse::class)
                },

                errorReader = { data, httpCode ->
                    parser.parseError(data, httpCode, AXSAuthorizationApiError::class)
                }
        )

        val request = with(ApiHelper) { notificationsCountResponse.addRequiredParameters(apiDelegate) }

        if(isAuthorized) apiAuthenticator.addAuthorization(request)

        return request
    }

    /**
     * Issues a DELETE on the same path getNotificationById reads. The reader ignores any response
     * body.
     */
    suspend fun deleteNotification(ownerId: String, notificationId: String, isAuthorized: Boolean): AXSRequest<Unit, AXSAuthorizationApiError> {
        val path = "users/$ownerId/notifications/$notificationId"

        val deleteNotificationResponse = AXSRequest(url = hostResolver.buildUrl(path, API_VERSION),
                method = AXSRequest.Method.DELETE,

                reader = { _: InputStream -> Unit },

                errorReader = { data, httpCode ->
                    parser.parseError(data, httpCode, AXSAuthorizationApiError::class)
                }
        )

        val request = with(ApiHelper) { deleteNotificationResponse.addRequiredParameters(apiDelegate) }

        if(isAuthorized) apiAuthenticator.addAuthorization(request)

        return request
    }

    /**
     * Sends a PUT to the notification's read sub-path with an explicit empty body, whereas the GET
     * and DELETE builders leave the body unset.
     */
    suspend fun markNotificationAsRead(ownerId: String, notificationId: String, isAuthorized: Boolean): AXSRequest<Unit, AXSAuthorizationApiError> {
        val path = "users/$ownerId/notifications/$notificationId/read"

        val markNotificationAsReadResponse = AXSRequest(url = hostResolver.buildUrl(path, API_VERSION),
                method = AXSRequest.Method.PUT,

                body = "",


                reader = { _: InputStream -> Unit },

                errorReader = { data, httpCode ->
                    parser.parseError(data, httpCode, AXSAuthorizationApiError::class)
                }
        )

        val request = with(ApiHelper) { markNotificationAsReadResponse.addRequiredParameters(apiDelegate) }

        if(isAuthorized) apiAuthenticator.addAuthorization(request)

        return request
    }
}
