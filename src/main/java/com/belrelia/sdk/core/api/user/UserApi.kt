/*
 * Builds AXSRequest objects for the user endpoints: reading and saving preferences, changing the
 * password and fetching recently transferred contacts. Each method takes its URL from buildUrl
 * with ApiType.Web, sets the HTTP method, body and parsers, then chains addRequiredParameters. The
 * three account methods also chain addAuthorization. Errors go into AXSAuthorizationApiError,
 * except for the password change, which uses AXSChangePasswordError to mark a 400 as a wrong
 * current password.
 */
package com.belrelia.sdk.core.api.user

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.user.account.models.ChangePasswordPayload
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

class UserApi(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

    companion object {
        private const val QUERY_SAVED_BARCODE = "barcode_token"

        private const val ENDPOINT_PREFERENCES = "users/0/preferences"
        /**
         * The %s slot is filled from the userId that changePassword passes to buildUrl.
         */
        private const val ENDPOINT_CHANGE_PASSWORD = "users/%s/password"
        private const val ENDPOINT_RECENT_TRANSFERRED_CONTACTS = "gateway/core-api"

        /**
         * These three constants are not URL parts; they fill fields of the gateway JSON payload.
         */
        private const val PARAM_RECENT_TRANSFERRED_CONTACTS_METHOD = "post"
        private const val PARAM_RECENT_TRANSFERRED_CONTACTS_PATH = "Members.svc/BuddyList"
        private const val PARAM_RECENT_TRANSFERRED_CONTACTS_SITE_SKIN = 0
    }

    /**
     * Reading and saving share one endpoint and differ only by GET versus POST.
     */
    fun getUserPreferences(userAccessToken: String? = null): AXSRequest<UserPreference, AXSAuthorizationApiError> {
        val request = AXSRequest(
            url = buildUrl(ApiType.Web, ENDPOINT_PREFERENCES),
            method = AXSRequest.Method.GET,
            reader = { inputStream -> gson.fromJson(JsonReader(InputStreamReader(inputStream)), UserPreference::class.java) },
            errorReader = { rawError, code -> AXSAuthorizationApiError().apply { parse(rawError, code) } }
        )

        // userAccessToken goes to addAuthorization unchanged, so the default null reaches it as
        // well.
        return request.addRequiredParameters().addAuthorization(userAccessToken)
    }

    fun saveUserPreferences(
            userAccessToken: String? = null,
            preference: UserPreference,
            savedBarcode: String? = null
    ): AXSRequest<UserPreference, AXSAuthorizationApiError> {
        // The barcode query is added only when savedBarcode is non-null; otherwise the map stays
        // empty.
        val queries = HashMap<String, String>().also { query ->
            savedBarcode?.let { query[QUERY_SAVED_BARCODE] = it }
        }

        // The saved preferences are sent as the full body, and the response is parsed back into a
        // UserPreference.
        val bodyJson = preference.toJson()

        val request = AXSRequest(
            url = buildUrl(ApiType.Web, ENDPOINT_PREFERENCES),
            method = AXSRequest.Method.POST,
            query = queries,
            body = bodyJson,
            reader = { inputStream -> gson.fromJson(JsonReader(InputStreamReader(inputStream)), UserPreference::class.java) },
            errorReader = { rawError, code -> AXSAuthorizationApiError().apply { parse(rawError, code) } }
        )

        return request.addRequiredParameters().addAuthorization(userAccessToken)
    }

    /**
     * Success yields Unit: responseParser reads nothing from the body, so only the error path
     * parses content.
     */
    fun changePassword(userId: String, currentPassword: String, newPassword: String): AXSRequest<Unit, AXSChangePasswordError> {
        val request = AXSRequest(
            url = buildUrl(ApiType.Web, ENDPOINT_CHANGE_PASSWORD, userId),
            method = AXSRequest.Method.POST,
            body = ChangePasswordPayload(currentPassword, newPassword).toJson(),
            // The response body is not used
            responseParser = { _: InputStream -> },
            errorReader = { rawError, code -> AXSChangePasswordError().apply { parse(rawError, code) } }
        )

        // addAuthorization is called without a token, unlike the preference calls, which pass the
        // caller's token.
        return request.addRequiredParameters().addAuthorization()
    }

    /**
     * Unlike the other methods, this one takes no addAuthorization step.
     */
    fun getRecentTransferredContactList(
        email: String,
        userAccessToken: String,
        memberId: Long,
        region: LocalesRepository.RegionData
    ): AXSRequest<List<AXSRecentContact>, AXSAuthorizationApiError> {
        // Authorization takes two forms here. The gateway token goes in the access-token query
        // parameter. The user's token, email and memberId travel inside the JSON body, with
        // memberId placed both at top level as buyerId and in the nested body. For example,
        // memberId 42 appears twice. Only the transferredContactList field of the response is
        // returned.
        return AXSRequest(
            url = buildUrl(ApiType.Web, ENDPOINT_RECENT_TRANSFERRED_CONTACTS),
            method = AXSRequest.Method.POST,
            query = hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.getCoreApiGatewayToken()),
            body = RecentTransferredContactListPayload(
                method = PARAM_RECENT_TRANSFERRED_CONTACTS_METHOD,
                token = userAccessToken,
                clientSecret = email,
                buyerId = memberId,
                path = PARAM_RECENT_TRANSFERRED_CONTACTS_PATH,
                body = RecentTransferredContactListPostParams(
                    memberId = memberId,
                    siteSkin = PARAM_RECENT_TRANSFERRED_CONTACTS_SITE_SKIN
                ),
                siteLocale = region.regionId
            ).toJson(),
            reader = { inputStream -> gson.fromJson(JsonReader(InputStreamReader(inputStream)), RecentTransferredContactListResponse::class.java).transferredContactList },
            errorReader = { rawError, code -> AXSAuthorizationApiError().apply { parse(rawError, code) } }
        ).addRequiredParameters()
    }

}
