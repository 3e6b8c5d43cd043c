/*
 * Builds, without sending, the HTTP requests for sign-in, sign-up, password reset,
 * one-time-password checks, email verification and account migration. Each public method creates
 * an AXSRequest with a URL, a JSON body and a Gson reader, and passes it through
 * addRequiredParameters. It then adds credentials to the request's query map or headers through
 * the private helpers and returns the request for the caller to run. All credentials are read from
 * the shared apiDelegate at build time: client id and secret, OAuth token, region, forget-password
 * token and OTP cookie. Sign-in and sign-up always use "proxy/v3/..." URLs, while the other calls
 * use "v2/..." and add the "proxy/" prefix only when a login hash is involved.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.auth.AXSAccountValidationResponse
import com.belrelia.sdk.api.models.user.auth.AXSFlashUserProfileInfo
import com.belrelia.sdk.api.models.user.auth.AXSRequestOtpError
import com.belrelia.sdk.api.models.user.auth.AXSRequestOtpResponse
import com.belrelia.sdk.api.models.user.auth.AXSResetPasswordResponse
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.api.models.user.auth.AXSSignInResponse
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.api.models.user.auth.AXSVerifyOtpResponse
import com.belrelia.sdk.api.models.user.auth.Name
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

/**
 * The suppression covers signUp's eight parameters. Every method here only builds and returns an
 * AXSRequest, so callers decide when and how it is executed.
 */
@Suppress("LongParameterList")
internal class AuthApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    AuthorizedApi(apiDelegate, gson) {

    /**
     * Used only by the sign-in methods that take a redirect URL. Those methods send the client id
     * and secret both in the query and in their JSON body.
     */
    private fun <Data, Error> addOAuthParameters(request: AXSRequest<Data, Error>): AXSRequest<Data, Error> {
        // The query is a keyed map, so each helper overwrites any earlier value for the same key.
        // The last writer of a key wins.
        addOAuthToken(request)
        request.query[QUERY_CLIENT_ID] = apiDelegate.clientId
        request.query[QUERY_CLIENT_SECRET] = apiDelegate.clientSecret
        return request
    }

    /**
     * The delegate's token is copied into the query when the request is built. A token that
     * changes afterwards does not reach a request already built.
     */
    private fun <Data, Error> addOAuthToken(request: AXSRequest<Data, Error>): AXSRequest<Data, Error> {
        request.query[QUERY_ACCESS_TOKEN] = apiDelegate.oAuthToken
        return request
    }

    private fun <Data, Error> addRegion(
        request: AXSRequest<Data, Error>
    ): AXSRequest<Data, Error> {
        // Like the token, the region id is read from the delegate once, at build time.
        request.query[QUERY_REGION] = apiDelegate.regionId
        return request
    }

    /**
     * The Error bound is needed because the private addAuthorization overload accepts only
     * AXSAuthorizationApiError requests. An AccessToken sends the user's token. A LoginHash sends
     * the hash under "login_hash" together with the app's OAuth token.
     */
    private fun <Data, Error: AXSAuthorizationApiError> addTempAuthorization(
        request: AXSRequest<Data, Error>, token: AXSTempToken
    ): AXSRequest<Data, Error> {
        when (token) {
            is AXSTempToken.AccessToken -> {
                addAuthorization(request, token.token)
            }
            is AXSTempToken.LoginHash -> {
                request.query[QUERY_LOGIN_HASH] = token.loginHash
                addOAuthToken(request)
            }
            // None adds no user credentials, so the request carries only what
            // addRequiredParameters and earlier helpers put on it.
            AXSTempToken.None -> Unit
        }
        return request
    }

    /**
     * For example, ENDPOINT_SIGN_IN gives "proxy/v3/flash/migrate/authenticate" on the Unified
     * API, whatever token the caller holds.
     */
    private fun getAuthUrl(endpoint: String) =
        buildUrl(ApiType.Unified, "$API_PROXIED_PATH$API_AUTH_VERSION/$endpoint")

    // In the case that the login hash is present, use the proxied version
    // Otherwise, use the non-proxied version
    private fun getProxiedUrl(endpoint: String, isLoginHashPresent: Boolean) =
        buildUrl(
            ApiType.Unified,
            "${if (isLoginHashPresent) API_PROXIED_PATH else ""}$API_PROXIED_VERSION/$endpoint"
        )

    /**
     * Only a LoginHash selects "proxy/v2/account/verification". Both AccessToken and None map to
     * "v2/account/verification", and the token is applied after the required parameters.
     */
    fun getEmailVerificationStatus(
        userToken: AXSTempToken,
    ) = addTempAuthorization(
            addRequiredParameters(
                AXSRequest<AXSAccountValidationResponse, AXSAuthorizationApiError>(
                    url = getProxiedUrl(
                        endpoint = ENDPOINT_GET_VERIFICATION_STATUS,
                        isLoginHashPresent = userToken is AXSTempToken.LoginHash
                    ),
                    method = AXSRequest.Method.GET,
                    reader = { gson.fromJson(JsonReader(InputStreamReader(it)), AXSAccountValidationResponse::class.java) },
                )
            ),
            userToken,
        )


    /**
     * This call always takes the proxied path, "proxy/v2/flash/users/member", and carries only the
     * app OAuth token. The users map is wrapped in GetFsPrefsPayload and sent even when it is
     * empty.
     */
    fun getFlashAccounts(users: Map<String, List<Long>>) = addOAuthToken(
        addRequiredParameters(
            request = AXSRequest<List<AXSFlashUserProfileInfo>, AXSAuthorizationApiError>(
                url = getProxiedUrl(
                    endpoint = ENDPOINT_GET_FS_PREFS,
                    isLoginHashPresent = true
                ),
                method = AXSRequest.Method.POST,
                body = toJson(GetFsPrefsPayload(users)),
                reader = {
                    gson.fromJson(
                        JsonReader(InputStreamReader(it)),
                        FlashSeatsPreferencesResponse::class.java
                    ) as List<AXSFlashUserProfileInfo>
                },
            )
        )
    )

    /**
     * Null phoneId and loginHash are sent as empty strings in the body, and a countryCode of 44 is
     * sent as "44". The URL choice tests loginHash != null, so an empty but non-null hash still
     * selects the proxied path.
     */
    fun requestOtp(
        phoneNumber: String,
        mode: AXSOtpMode,
        countryCode: Int,
        phoneId: String?,
        loginHash: String?,
        userToken: AXSAccessToken?,
    ) = addRequiredParameters(
        request = AXSRequest<AXSRequestOtpResponse, AXSRequestOtpError>(
            url = getProxiedUrl(
                endpoint = ENDPOINT_REQUEST_OTP,
                isLoginHashPresent = loginHash != null
            ),
            method = AXSRequest.Method.POST,
            body = toJson(
                RequestOtpPayload(
                    countryCode = countryCode.toString(),
                    phone = phoneNumber,
                    loginHash = loginHash.orEmpty(),
                    method = mode.code,
                    mfaId = phoneId.orEmpty(),
                )
            ),
            reader = {
                gson.fromJson(
                    JsonReader(InputStreamReader(it)),
                    AXSRequestOtpResponse::class.java
                )
            },
        )
    ).apply {
        // A user token takes precedence over the app OAuth token. Exactly one of the two is added
        // here, never both.
        if (userToken != null) {
            addAuthorization(this, userToken)
        } else {
            addOAuthToken(this)
        }
    }

    /**
     * The query starts with the delegate's forgetPasswordToken under the access-token key. No
     * addOAuthToken follows, so that token is the one sent, with the region added on top. The URL
     * comes from buildVersionUrl with "v1". Errors are read as a plain AXSApiError through
     * AXSRequest.defaultErrorReader.
     */
    fun resetPassword(email: String) = addRegion(
        addRequiredParameters(
            request = AXSRequest<AXSResetPasswordResponse, AXSApiError>(
                url = buildVersionUrl(
                    ApiType.Unified,
                    ENDPOINT_RESET_PASSWORD,
                    API_RESET_PASSWORD_VERSION
                ),
                method = AXSRequest.Method.POST,
                query = hashMapOf(
                    QUERY_ACCESS_TOKEN to (apiDelegate.forgetPasswordToken)
                ),
                body = toJson(ForgetPasswordPayload(email = email, locale = locale)),
                reader = {
                    gson.fromJson(
                        JsonReader(InputStreamReader(it)),
                        AXSResetPasswordResponse::class.java
                    )
                },
                errorReader = AXSRequest.defaultErrorReader
            )
        )
    )

    /**
     * The URL is always proxied, even when the token is an AccessToken, which differs from
     * sendVerificationEmail. The body is a one-entry map {"flash_email": email}. The reader
     * ignores the response body.
     */
    fun sendMigrateEmail(
        email: String,
        userToken: AXSTempToken
    ) = addTempAuthorization(
            addRegion(
                addRequiredParameters(
                    request = AXSRequest<Unit, AXSAuthorizationApiError>(
                        url = getProxiedUrl(
                            endpoint = ENDPOINT_SEND_FS_MIGRATION_EMAIL,
                            isLoginHashPresent = true
                        ),
                        method = AXSRequest.Method.POST,
                        body = toJson(hashMapOf(PARAM_FLASH_EMAIL to email)),
                        reader = { Unit },
                    )
                )
            ),
            userToken,
        )

    /**
     * This is a GET with no body and no region. The proxied path is used only when the token is a
     * LoginHash.
     */
    fun sendVerificationEmail(
        userToken: AXSTempToken
    ) = addTempAuthorization(
            addRequiredParameters(
                AXSRequest<Unit, AXSAuthorizationApiError>(
                    url = getProxiedUrl(
                        endpoint = ENDPOINT_SEND_VERIFICATION_EMAIL,
                        isLoginHashPresent = userToken is AXSTempToken.LoginHash
                    ),
                    method = AXSRequest.Method.GET,
                    reader = { Unit },
                )
            ),
            userToken
        )

    /**
     * Helpers wrap from the inside out: required parameters, then the OAuth token, then the
     * region, then the OTP cookie header if one is stored. The client id and secret travel in the
     * JSON body here, not the query. Errors are parsed into AXSSignInError from the stream and the
     * code passed to the reader.
     */
    fun signIn(email: String, password: String) = addOtpAuthAuthorization(
        addRegion(
            addOAuthToken(
                addRequiredParameters(
                    request = AXSRequest<AXSSignInResponse, AXSSignInError>(
                        url = getAuthUrl(
                            endpoint = ENDPOINT_SIGN_IN
                        ),
                        method = AXSRequest.Method.POST,
                        body = toJson(
                            SignInPayload(
                                username = email,
                                password = password,
                                clientId = apiDelegate.clientId,
                                clientGroup = AXS_CLIENT_ID,
                                merchantIdentifier = AXS,
                                clientSecret = apiDelegate.clientSecret,
                            )
                        ),
                        reader = {
                            gson.fromJson(
                                JsonReader(InputStreamReader(it)),
                                AXSSignInResponse::class.java
                            )
                        },
                        errorReader = { input, code ->
                            AXSSignInError().also { it.parse(input, code) }
                        }
                    )
                )
            )
        )
    )

    /**
     * This uses the same endpoint and response handling as signIn, and the server tells the flows
     * apart only by payload shape. Unlike signIn, addOAuthParameters also puts the client id and
     * secret in the query.
     */
    fun signInWithApple(appleCode: String, redirectUrl: String) =
        addOtpAuthAuthorization(
            addRegion(
                addOAuthParameters(
                    addRequiredParameters(
                        request = AXSRequest<AXSSignInResponse, AXSSignInError>(
                            url = getAuthUrl(
                                endpoint = ENDPOINT_SIGN_IN
                            ),
                            method = AXSRequest.Method.POST,
                            body = toJson(
                                AppleSignInPayload(
                                    appleIdCode = appleCode,
                                    redirectUrl = redirectUrl,
                                    clientId = apiDelegate.clientId,
                                    clientSecret = apiDelegate.clientSecret,
                                )
                            ),
                            reader = {
                                gson.fromJson(
                                    JsonReader(InputStreamReader(it)),
                                    AXSSignInResponse::class.java
                                )
                            },
                            errorReader = { input, code ->
                                AXSSignInError().also { it.parse(input, code) }
                            }
                        )
                    )
                )
            )
        )

    /**
     * Same pattern as the previous method. The accessToken argument is sent in the body as
     * identityToken.
     */
    fun signInWithBlizzard(accessToken: String, redirectUrl: String) =
        addOtpAuthAuthorization(
            addRegion(
                addOAuthParameters(
                    addRequiredParameters(
                        request = AXSRequest<AXSSignInResponse, AXSSignInError>(
                            url = getAuthUrl(
                                endpoint = ENDPOINT_SIGN_IN
                            ),
                            method = AXSRequest.Method.POST,
                            body = toJson(
                                BlizzardSignInPayload(
                                    identityToken = accessToken,
                                    redirectUrl = redirectUrl,
                                    clientId = apiDelegate.clientId,
                                    clientSecret = apiDelegate.clientSecret,
                                )
                            ),
                            reader = {
                                gson.fromJson(
                                    JsonReader(InputStreamReader(it)),
                                    AXSSignInResponse::class.java
                                )
                            },
                            errorReader = { input, code ->
                                AXSSignInError().also { it.parse(input, code) }
                            }
                        )
                    )
                )
            )
        )

    /**
     * Like signIn, this adds only the OAuth token to the query. The user id goes out as loginId
     * and the access token as token.
     */
    fun signInWithFacebook(facebookUserId: String, accessToken: String) =
        addOtpAuthAuthorization(
            addRegion(
                addOAuthToken(
                    addRequiredParameters(
                        request = AXSRequest<AXSSignInResponse, AXSSignInError>(
                            url = getAuthUrl(
                                endpoint = ENDPOINT_SIGN_IN
                            ),
                            method = AXSRequest.Method.POST,
                            body = toJson(
                                FacebookSignInPayload(
                                    loginId = facebookUserId,
                                    token = accessToken,
                                    clientId = apiDelegate.clientId,
                                    clientSecret = apiDelegate.clientSecret,
                                )
                            ),
                            reader = {
                                gson.fromJson(
                                    JsonReader(InputStreamReader(it)),
                                    AXSSignInResponse::class.java
                                )
                            },
                            errorReader = { input, code ->
                                AXSSignInError().also { it.parse(input, code) }
                            }
                        )
                    )
                )
            )
        )

    /**
     * Sign-up returns the same AXSSignInResponse type as sign-in. Unlike the sign-in methods, it
     * never attaches the OTP cookie header. First and last names are nested in a Name object, and
     * a null location is passed through as is.
     */
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedPrivacyUrl: String,
        acceptedTermsUrl: String,
        location: AXSLocation?,
    ) = addRegion(
        addOAuthToken(
            addRequiredParameters(
                request = AXSRequest<AXSSignInResponse, AXSSignInError>(
                    url = getAuthUrl(
                        endpoint = ENDPOINT_SIGN_UP
                    ),
                    method = AXSRequest.Method.POST,
                    body = toJson(
                        MigrateSignUpPayload(
                            username = email,
                            password = password,
                            clientId = apiDelegate.clientId,
                            clientGroup = AXS_CLIENT_ID,
                            merchantIdentifier = AXS,
                            clientSecret = apiDelegate.clientSecret,
                            name = Name(
                                first = firstName,
                                last = lastName
                            ),
                            acceptedPrivacyUrl = acceptedPrivacyUrl,
                            acceptedTermsUrl = acceptedTermsUrl,
                            acceptedTerms = isMarketingConsentAccepted,
                            location = location,
                        )
                    ),
                    reader = {
                        gson.fromJson(
                            JsonReader(InputStreamReader(it)),
                            AXSSignInResponse::class.java
                        )
                    },
                    errorReader = { input, code -> AXSSignInError().also { it.parse(input, code) } }
                )
            )
        )
    )

    /**
     * URL selection and token precedence mirror requestOtp. Here a null mfaToken is passed through
     * unchanged rather than turned into an empty string. The OTP type is sent as type.typeCode,
     * and errors are parsed into AXSAuthorizationApiError.
     */
    fun verifyOtp(
        verificationCode: String,
        type: AXSOtpType,
        mfaToken: String?,
        loginHash: String?,
        userToken: AXSAccessToken?,
    ) = addRequiredParameters(
        request = AXSRequest<AXSVerifyOtpResponse, AXSAuthorizationApiError>(
            url = getProxiedUrl(
                endpoint = ENDPOINT_VERIFY_OTP,
                isLoginHashPresent = loginHash != null
            ),
            method = AXSRequest.Method.POST,
            body = toJson(
                VerifyOtpPayload(
                    code = verificationCode,
                    type = type.typeCode,
                    loginHash = loginHash.orEmpty(),
                    token = mfaToken,
                )
            ),
            reader = {
                gson.fromJson(JsonReader(InputStreamReader(it)), AXSVerifyOtpResponse::class.java)
            },
            errorReader = { input, code -> AXSAuthorizationApiError().also { it.parse(input, code) } },
        )
    ).apply {
        // As in requestOtp, a user token replaces the app OAuth token rather than joining it.
        if (userToken != null) {
            addAuthorization(this, userToken)
        } else {
            addOAuthToken(this)
        }
    }

    // The call forms used above, over AuthorizedApi's extension member.
    private fun <Data, Error : AXSAuthorizationApiError> addAuthorization(request: AXSRequest<Data, Error>, token: AXSAccessToken) =
        request.addAuthorization(token.accessToken)

    /** Sends the cookie of a passed sign-in OTP check, when there is one. */
    private fun <Data, Error> addOtpAuthAuthorization(request: AXSRequest<Data, Error>) =
        request.apply { apiDelegate.otpCookie?.let { headers[HEADER_OTP_AUTH] = it } }

    /**
     * These constants are private to this class. They fix every path, query key and fixed body
     * value used above.
     */
    companion object {
        /**
         * This is the header that addOtpAuthAuthorization fills from the delegate's OTP cookie. It
         * is set only when a cookie exists.
         */
        private const val HEADER_OTP_AUTH = "ost"

        /**
         * This version is reached only through getAuthUrl, so only sign-in and sign-up use it.
         */
        private const val API_AUTH_VERSION = "v3"
        /**
         * Every getProxiedUrl endpoint uses this version, with or without the "proxy/" prefix.
         */
        private const val API_PROXIED_VERSION = "v2"

        // Proxied path needed at the front of an endpoint if the token is a LoginHash
        private const val API_PROXIED_PATH = "proxy/"
        /**
         * Only resetPassword uses this version, and it passes it to buildVersionUrl instead of
         * joining strings.
         */
        private const val API_RESET_PASSWORD_VERSION = "v1"
        /**
         * Together with "v1" and the Unified API type, this forms the only URL built through
         * buildVersionUrl.
         */
        private const val ENDPOINT_RESET_PASSWORD = "forgetpassword"
        /**
         * This endpoint is shared by all four sign-in methods.
         */
        private const val ENDPOINT_SIGN_IN = "flash/migrate/authenticate"
        private const val ENDPOINT_SIGN_UP = "flash/migrate/create"
        /**
         * This endpoint is always reached on the proxied path, whatever token type
         * sendMigrateEmail receives.
         */
        private const val ENDPOINT_SEND_FS_MIGRATION_EMAIL = "flash/migrate/verify"
        private const val ENDPOINT_SEND_VERIFICATION_EMAIL = "user/sendVerificationEmail"
        private const val ENDPOINT_GET_VERIFICATION_STATUS = "account/verification"
        /**
         * This is the only key in sendMigrateEmail's body map.
         */
        private const val PARAM_FLASH_EMAIL = "flash_email"
        /**
         * getFlashAccounts posts its GetFsPrefsPayload here.
         */
        private const val ENDPOINT_GET_FS_PREFS = "flash/users/member"
        private const val ENDPOINT_VERIFY_OTP = "user/otp/verify"
        private const val ENDPOINT_REQUEST_OTP = "user/otp/request"
        private const val QUERY_CLIENT_SECRET = "client_secret"
        /**
         * This key is written only by addTempAuthorization, when the token is a LoginHash.
         */
        private const val QUERY_LOGIN_HASH = "login_hash"
        /**
         * This value is sent as clientGroup in the signIn and signUp bodies, separate from the
         * clientId read from the delegate.
         */
        private const val AXS_CLIENT_ID = 1
        /**
         * This value is sent as merchantIdentifier in the same two bodies.
         */
        private const val AXS = "axs"
    }
}
