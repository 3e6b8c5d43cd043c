/*
 * Describes user-account calls as AXSRequest values and returns them to the caller. Each method
 * picks an API type, endpoint and version through buildVersionUrl, then sets the HTTP method and
 * any query or JSON body. It also supplies a reader that parses the success stream with the shared
 * Gson, and an errorReader that builds a typed error and fills it with parse(input, code). The
 * request then goes through AuthorizedApi helpers such as addRequiredParameters, addAuthorization
 * and protectWithOtp. Paths, versions and fixed parameters come from the companion object.
 */
package com.belrelia.sdk.repositories.impl.user

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.AXSChangePasswordError
import com.belrelia.sdk.api.models.user.AXSRecentContact
import com.belrelia.sdk.api.models.user.AXSSaveUserProfileError
import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.api.models.user.UserAttribute
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.form1099.api.Get1099StatusResponse
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSCustomerInfo
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

/**
 * The constructor parameters are plain arguments handed to AuthorizedApi, so the gson and
 * apiDelegate that the methods use are the base class's members.
 */
internal class UserApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    AuthorizedApi(
        apiDelegate,
        gson
    ) {

    /**
     * The reader turns the response status into a Boolean that is true only when the status equals
     * "REQUIRED" ignoring case: "required" gives true and "COMPLETE" gives false. Only the user's
     * token is attached, with no addRequiredParameters call.
     */
    fun get1099AgreementStatus(userAccessToken: AXSAccessToken): AXSRequest<Boolean, AXSAuthorizationApiError> {
        // The error side creates a fresh AXSAuthorizationApiError and lets it read both the stream
        // and the status code. Every method repeats this pattern with its own error type.
        return AXSRequest<Boolean, AXSAuthorizationApiError>(
                url = buildVersionUrl(
                    type = ApiType.UnifiedAccounts,
                    endpoint = ENDPOINT_1099,
                    version = API_UNIFIED_ACCOUNTS_VERSION
                ),
                method = AXSRequest.Method.GET,
                reader = {
                    val response = gson.fromJson<Get1099StatusResponse>(
                        JsonReader(InputStreamReader(it)),
                        Get1099StatusResponse::class.java
                    )

                    return@AXSRequest response.status.equals("REQUIRED", ignoreCase = true)
                },
                errorReader = { input, code ->
                    AXSAuthorizationApiError().apply { parse(input, code) }
                }
            ).addAuthorization(userAccessToken.accessToken)
    }

    /**
     * Sends a fixed contextId of "0" as a query parameter and returns the parsed customers list as
     * it arrives. Authorization uses the user's token, as in the 1099 call.
     */
    fun getCustomersData(userAccessToken: AXSAccessToken): AXSRequest<List<AXSCustomerInfo>, AXSAuthorizationApiError> {
        return AXSRequest<List<AXSCustomerInfo>, AXSAuthorizationApiError>(
                url = buildVersionUrl(
                    type = ApiType.UnifiedAccounts,
                    endpoint = ENDPOINT_CUSTOMERS_INFO,
                    version = API_UNIFIED_ACCOUNTS_VERSION
                ),
                method = AXSRequest.Method.GET,
                query = hashMapOf(
                    PARAM_CONTEXT_ID to "0"
                ),
                reader = {
                    val response = gson.fromJson<GetCustomersDataResponse>(
                        JsonReader(InputStreamReader(it)),
                        GetCustomersDataResponse::class.java
                    )

                    return@AXSRequest response.customers
                },
                errorReader = { input, code ->
                    AXSAuthorizationApiError().apply { parse(input, code) }
                }
            ).addAuthorization(userAccessToken.accessToken)
    }

    /**
     * Goes through a generic gateway endpoint. The gateway token from apiDelegate goes in the
     * query, and the body describes the inner call: method "post", path "Members.svc/BuddyList",
     * the user's token, email, member id and region id. The user token is a plain String carried
     * in the body, not through addAuthorization. memberId appears twice, once at top level and
     * once in the post params next to site skin 0.
     */
    fun getRecentTransferredContactList(
        email: String,
        userAccessToken: String,
        memberId: Long,
        region: AXSRegionData
    ): AXSRequest<List<AXSRecentContact>, AXSAuthorizationApiError> {
        return AXSRequest<List<AXSRecentContact>, AXSAuthorizationApiError>(
                url = buildVersionUrl(
                    type = ApiType.Unified,
                    endpoint = ENDPOINT_RECENT_TRANSFERRED_CONTACTS,
                    version = API_VERSION
                ),
                method = AXSRequest.Method.POST,
                query = hashMapOf(
                    QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
                ),
                body = RecentTransferredContactListPayload(
                        PARAM_RECENT_TRANSFERRED_CONTACTS_METHOD,
                        userAccessToken,
                        email,
                        memberId,
                        PARAM_RECENT_TRANSFERRED_CONTACTS_PATH,
                        RecentTransferredContactListPostParams(memberId, PARAM_RECENT_TRANSFERRED_CONTACTS_SITE_SKIN),
                        region.regionId
                ).toJson(),
                reader = {
                    val response = gson.fromJson<RecentTransferredContactListResponse>(
                        JsonReader(InputStreamReader(it)),
                        RecentTransferredContactListResponse::class.java
                    )

                    return@AXSRequest response.transferredContactList
                },
                errorReader = { input, code ->
                    AXSAuthorizationApiError().apply { parse(input, code) }
                }
            ).addRequiredParameters()
    }

    /**
     * The reader returns the whole parsed UserPreferenceResponse, not a single field. Required
     * parameters are added before the user authorization.
     */
    fun getUserPreferences(userAccessToken: AXSAccessToken): AXSRequest<UserPreferenceResponse, AXSAuthorizationApiError> {
        return AXSRequest<UserPreferenceResponse, AXSAuthorizationApiError>(
                    url = buildVersionUrl(
                        type = ApiType.Unified,
                        endpoint = ENDPOINT_PREFERENCES,
                        version = API_VERSION
                    ),
                    method = AXSRequest.Method.GET,
                    reader = {
                        return@AXSRequest gson.fromJson(
                            JsonReader(InputStreamReader(it)),
                            UserPreferenceResponse::class.java
                        )
                    },
                    errorReader = { input, code ->
                        AXSAuthorizationApiError().apply { parse(input, code) }
                    }
                ).addRequiredParameters().addAuthorization(userAccessToken.accessToken)
    }

    fun saveCovidAgreement(
        email: String,
        attribute: UserAttribute
    ): AXSRequest<Unit, AXSAuthorizationApiError> {
        return AXSRequest(
                    url = buildVersionUrl(
                        type = ApiType.Unified,
                        endpoint = ENDPOINT_COVID_AGREEMENT.format(email),
                        version = API_COVID_VERSION
                    ),
                    method = AXSRequest.Method.PUT,
                    body = AdditionalAttributesPayload(listOf(attribute)).toJson(),
                    reader = { Unit },
                    errorReader = { input, code ->
                        AXSAuthorizationApiError().apply { parse(input, code) }
                    }
                ).addRequiredParameters().addAuthorization()
    }

    /**
     * userId is passed as an extra argument to buildVersionUrl with the users/%s/password
     * template, and it is also sent in the body as snowflake. A null token gives a null
     * accessToken to addAuthorization.
     */
    fun setNewPassword(
        userId: String,
        newPassword: String,
        token: AXSAccessToken?
    ): AXSRequest<Unit, AXSChangePasswordError> {
        return AXSRequest<Unit, AXSChangePasswordError>(
                    url = buildVersionUrl(
                        ApiType.Unified,
                        ENDPOINT_CHANGE_PASSWORD,
                        API_VERSION,
                        userId
                    ),
                    method = AXSRequest.Method.POST,
                    body = SetPasswordPayload(
                        snowflake = userId,
                        newPassword = newPassword
                    ).toJson(),
                    reader = { },
                    errorReader = { input, code ->
                        AXSChangePasswordError().apply { parse(input, code) }
                    }
                ).addRequiredParameters().addAuthorization(token?.accessToken)
    }

    /**
     * Uses the same URL, method, error type and chain as setNewPassword. The only difference is
     * the body: ChangePasswordPayload carries the new password without the user id.
     */
    fun changePassword(
        userId: String,
        newPassword: String,
        token: AXSAccessToken?
    ): AXSRequest<Unit, AXSChangePasswordError> {
        return AXSRequest(
                    url = buildVersionUrl(
                        ApiType.Unified,
                        ENDPOINT_CHANGE_PASSWORD,
                        API_VERSION,
                        userId
                    ),
                    method = AXSRequest.Method.POST,
                    body = ChangePasswordPayload(
                        newPassword = newPassword
                    ).toJson(),
                    reader = { },
                    errorReader = { input, code ->
                        AXSChangePasswordError().apply { parse(input, code) }
                    }
                ).addRequiredParameters().addAuthorization(token?.accessToken)
    }

    /**
     * Posts to the same preferences path that getUserPreferences reads and parses the returned
     * preferences. Errors become AXSSaveUserProfileError. protectWithOtp is applied last in the
     * chain and receives the nullable otpCookie as given.
     */
    fun saveUserPreferences(
        updateInfo: ProfileUpdateInfo,
        token: AXSAccessToken,
        otpCookie: String?
    ): AXSRequest<UserPreferenceResponse, AXSSaveUserProfileError> {
        return AXSRequest<UserPreferenceResponse, AXSSaveUserProfileError>(
                        url = buildVersionUrl(
                            type = ApiType.Unified,
                            endpoint = ENDPOINT_PREFERENCES,
                            version = API_VERSION
                        ),
                        method = AXSRequest.Method.POST,
                        body = updateInfo.toJson(),
                        reader = {
                            gson.fromJson(
                                JsonReader(InputStreamReader(it)),
                                UserPreferenceResponse::class.java
                            )
                        },
                        errorReader = { input, code ->
                            AXSSaveUserProfileError().apply { parse(input, code) }
                        }
                    ).addRequiredParameters().addAuthorization(token.accessToken).protectWithOtp(otpCookie)
    }

    companion object {
        /**
         * Version used by the Unified endpoints, meaning preferences, passwords and the gateway
         * call.
         */
        private const val API_VERSION = "v1"

        /**
         * Used only by the COVID agreement endpoint.
         */
        private const val API_COVID_VERSION = "v2"

        /**
         * Same value as API_VERSION but kept separate for the UnifiedAccounts endpoints, so each
         * can change on its own.
         */
        private const val API_UNIFIED_ACCOUNTS_VERSION = "v1"

        /**
         * Shared by reading and saving preferences, so changing it moves both calls.
         */
        private const val ENDPOINT_PREFERENCES = "users/0/preferences"

        /**
         * The %s placeholder is filled with the email through String.format.
         */
        private const val ENDPOINT_COVID_AGREEMENT = "users/1/axs/%s"

        /**
         * Its placeholder relates to the userId argument that the password methods pass to
         * buildVersionUrl.
         */
        private const val ENDPOINT_CHANGE_PASSWORD = "users/%s/password"

        private const val ENDPOINT_1099 = "form-1099/info"

        private const val ENDPOINT_CUSTOMERS_INFO = "customers"

        /**
         * Gateway path; the real target is named inside the payload, not in this URL.
         */
        private const val ENDPOINT_RECENT_TRANSFERRED_CONTACTS = "gateway/core-api"

        /**
         * Query key paired with the fixed value "0" in getCustomersData.
         */
        private const val PARAM_CONTEXT_ID = "contextId"

        /**
         * Inner HTTP method written into the gateway payload, separate from the outer POST.
         */
        private const val PARAM_RECENT_TRANSFERRED_CONTACTS_METHOD = "post"

        /**
         * Inner path that the gateway payload names.
         */
        private const val PARAM_RECENT_TRANSFERRED_CONTACTS_PATH = "Members.svc/BuddyList"

        /**
         * Placed in RecentTransferredContactListPostParams next to the member id.
         */
        private const val PARAM_RECENT_TRANSFERRED_CONTACTS_SITE_SKIN = 0
    }
}
