/*
 * Builds, but does not send, AXSRequest objects for the authentication calls: sign-in by email,
 * Facebook or Blizzard, sign-up, password reset, the migration e-mail and the Flash Seats
 * preferences lookup. Each method puts a payload into a JSON body and takes the URL from buildUrl
 * for the given ApiType. A reader parses a successful stream with gson, and an errorReader builds
 * the error type by reflection and lets it parse the error stream. Credentials and tokens are read
 * from apiDelegate when the request is built, and each request is then chained through
 * addRequiredParameters and, for most calls, the OAuth helpers.
 */
package com.belrelia.sdk.core.api.user.auth

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsInfo
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsPreferencesResponse
import com.belrelia.sdk.core.location.models.Location
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

class AuthApi(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

    companion object {
        /**
         * AXS and AXS_CLIENT_ID fill clientName and clientId in the email sign-in and sign-up
         * payloads only; the delegate's clientId goes into the separate apiClientId field.
         */
        private const val AXS = "axs"
        private const val AXS_CLIENT_ID = 1
        private const val ENDPOINT_RESET_PASSWORD = "forgetpassword"

        /**
         * All three sign-in methods post to this same endpoint, so the server can tell the
         * providers apart only by the shape of the payload body.
         */
        private const val ENDPOINT_SIGN_IN = "flash/migrate/authenticate"
        private const val ENDPOINT_SIGN_UP = "flash/migrate/create"
        private const val ENDPOINT_SEND_FS_MIGRATION_EMAIL = "flash/migrate/verify"
        private const val ENDPOINT_GET_FS_PREFS = "flash/users/member"

        private const val QUERY_CLIENT_SECRET = "client_secret"

        private const val PARAM_FLASH_EMAIL = "flash_email"
    }

    /**
     * addOAuthToken runs first, then the delegate's client id and secret are written into the
     * query map. The same request is returned, so the call can sit at the end of a builder chain.
     */
    private fun <Data, Error> AXSRequest<Data, Error>.addOAuthParameters() =
        addOAuthToken().also {
            query[QUERY_CLIENT_ID] = apiDelegate.clientId
            query[QUERY_CLIENT_SECRET] = apiDelegate.clientSecret
        }

    /**
     * Writing into the query map replaces any value already stored under QUERY_ACCESS_TOKEN, and
     * the token is fetched from the delegate each time this is called.
     */
    private fun <Data, Error> AXSRequest<Data, Error>.addOAuthToken() =
        this.also { query[QUERY_ACCESS_TOKEN] = apiDelegate.getOAuthToken() }

    /**
     * @param email - User Email
     * @param password - User Password
     * */
    fun signIn(
        email: String,
        password: String
    ) = SignInPayload(
        username = email,
        password = password,
        clientId = AXS_CLIENT_ID,
        clientName = AXS,
        apiClientId = apiDelegate.clientId,
        apiClientSecret = apiDelegate.clientSecret
    ).let {
        // The reader and errorReader are lambdas, so nothing is parsed until the request is
        // executed and a response stream exists.
        AXSRequest.POST(
            url = buildUrl(ApiType.Login, ENDPOINT_SIGN_IN),
            body = it.toJson(),
            reader = { stream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(stream)),
                    AXSSignInResponse::class.java
                )
            },
            errorReader = { errStream, code ->
                AXSSignInError::class.java.newInstance().apply {
                    // newInstance needs a no-argument constructor on AXSSignInError; parse then
                    // fills that fresh instance from the error body and the HTTP status code.
                    parse(errStream, code)
                }
            }
        ).addRequiredParameters()
            .addOAuthParameters()
    }

    /**
     * Unlike the email sign-in, this payload carries no clientId or clientName, only the Facebook
     * user id, its token and the API client credentials.
     */
    fun signInWithFacebook(
        facebookUserId: String,
        accessToken: String
    ) = FacebookSignInPayload(
        facebookUserId = facebookUserId,
        accessToken = accessToken,
        apiClientId = apiDelegate.clientId,
        apiClientSecret = apiDelegate.clientSecret
    ).let {
        AXSRequest.POST(
            url = buildUrl(ApiType.Login, ENDPOINT_SIGN_IN),
            body = it.toJson(),
            reader = { stream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(stream)),
                    AXSSignInResponse::class.java
                )
            },
            errorReader = { errStream, code ->
                AXSSignInError::class.java.newInstance().apply {
                    // Same reflective error construction as email sign-in, so all sign-in failures
                    // surface as AXSSignInError.
                    parse(errStream, code)
                }
            }
        ).addRequiredParameters()
            .addOAuthParameters()
    }

    /**
     * The Blizzard token and redirect URL go in the body, while the OAuth helpers still add the
     * app's own access token and client credentials as query parameters.
     */
    fun signInWithBlizzard(
        accessToken: String,
        redirectUrl: String
    ) = BlizzardSignInPayload(
        accessToken = accessToken,
        redirectUrl = redirectUrl,
        apiClientId = apiDelegate.clientId,
        apiClientSecret = apiDelegate.clientSecret
    ).let {
        AXSRequest.POST(
            url = buildUrl(ApiType.Login, ENDPOINT_SIGN_IN),
            body = it.toJson(),
            reader = { stream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(stream)),
                    AXSSignInResponse::class.java
                )
            },
            errorReader = { errStream, code ->
                AXSSignInError::class.java.newInstance().apply {
                    parse(errStream, code)
                }
            }
        ).addRequiredParameters()
            .addOAuthParameters()
    }

    /**
     * @param firstName - User First Name
     * @param lastName - User Last Name
     * @param email - User Email
     * @param password - User Password
     * @param isMarketingConsentAccepted - Boolean
     * @param acceptedPrivacyUrl - User accepted Privacy Policy
     * @param acceptedTermsUrl - User accepted Terms/Privacy
     * @param location user location
     * */
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedPrivacyUrl: String,
        acceptedTermsUrl: String,
        location: Location?,
    ) = MigrateSignUpPayload(
        email = email,
        password = password,
        clientId = AXS_CLIENT_ID,
        clientName = AXS,
        apiClientId = apiDelegate.clientId,
        apiClientSecret = apiDelegate.clientSecret,
        firstName = firstName,
        lastName = lastName,
        acceptedPrivacyUrl = acceptedPrivacyUrl,
        acceptedTermsUrl = acceptedTermsUrl,
        isMarketingConsentAccepted = isMarketingConsentAccepted,
        location = location
    ).let {
        // Sign-up reuses AXSSignInResponse and AXSSignInError, so callers handle a successful
        // sign-up the same way as a sign-in.
        AXSRequest.POST(
            url = buildUrl(ApiType.Login, ENDPOINT_SIGN_UP),
            body = it.toJson(),
            reader = { stream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(stream)),
                    AXSSignInResponse::class.java
                )
            },
            errorReader = { errStream, code ->
                AXSSignInError::class.java.newInstance().apply {
                    parse(errStream, code)
                }
            }
        ).addRequiredParameters()
            .addOAuthParameters()
    }

    /**
     * @param email - A user email to send request
     */
    fun resetPassword(email: String) = AXSRequest.Companion.POST<Unit, AXSApiError>(
        url = buildUrl(ApiType.Web, ENDPOINT_RESET_PASSWORD),
        body = ForgetPasswordPayload(email = email).toJson(),
        headers = hashMapOf(
            QUERY_ACCESS_TOKEN to apiDelegate.getForgetPasswordToken()
        ),
        reader = { Unit },
        errorReader = AXSRequest.Companion.defaultErrorReader
    ).addRequiredParameters()

    /**
     * The caller's userToken is sent as a header under the QUERY_ACCESS_TOKEN key instead of the
     * delegate's OAuth token, and no OAuth query parameters are added. The reader discards the
     * body and yields Unit.
     */
    fun sendMigrateEmail(email: String, userToken: String) =
        AXSRequest.POST<Unit, AXSApiError>(
            url = buildUrl(ApiType.Login, ENDPOINT_SEND_FS_MIGRATION_EMAIL),
            body = hashMapOf(
                PARAM_FLASH_EMAIL to email
            ).toJson(),
            headers = hashMapOf(
                QUERY_ACCESS_TOKEN to userToken
            ),
            reader = { Unit },
            errorReader = AXSRequest.Companion.defaultErrorReader
        ).addRequiredParameters()

    /**
     * Member ids are grouped by region, and a member with a null regionId falls back to the
     * delegate's region. Example: A in region 1, B with no region and C in region 1, with delegate
     * region 2, gives {1: [A, C], 2: [B]}. An empty list gives an empty map.
     */
    fun getFlashAccounts(memberIds: List<FlashSeatsInfo>) =
        AXSRequest.POST<FlashSeatsPreferencesResponse, AXSAuthorizationApiError>(
            url = buildUrl(ApiType.Login, ENDPOINT_GET_FS_PREFS),
            body = GetFsPrefsPayload(
                HashMap(memberIds.groupBy({ it.regionId ?: apiDelegate.getRegionId() }, { member -> member.memberId })))
                .toJson(),
            reader = { stream ->
                gson.fromJson(
                    JsonReader(InputStreamReader(stream)),
                    FlashSeatsPreferencesResponse::class.java
                )
            },
            errorReader = { errStream, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply {
                    // Errors from this call are parsed into AXSAuthorizationApiError, and only the
                    // access token is added to the query, without the client id or secret.
                    parse(errStream, code)
                }
            }
        ).addRequiredParameters()
            .addOAuthToken()
}
