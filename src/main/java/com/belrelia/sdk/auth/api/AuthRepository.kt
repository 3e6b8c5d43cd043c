/*
 * Builds each Unified and Identity call as an AXSRequest wrapped in an AXSCall, finished by
 * addRequiredParameters with the shared ApiDelegate. Every request here is a POST whose body
 * jsonParser serialises. User calls carry a token in the access_token query parameter; the
 * sign-in, sign-up and reset calls carry the current region instead, and the migration e-mail
 * carries whichever temporary token it is given. The five sign-in and sign-up methods share
 * authenticate and differ only in endpoint and payload, while the password and Facebook methods
 * share two private builders.
 */
package com.belrelia.sdk.auth.api

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.ApiHelper.addRequiredParameters
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.api.auth.AXSChangePasswordError
import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSSignInResponse
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.api.auth.AppleSignInPayload
import com.belrelia.sdk.auth.api.auth.BlizzardSignInPayload
import com.belrelia.sdk.auth.api.auth.FacebookSignInPayload
import com.belrelia.sdk.auth.api.auth.MigrateSignUpPayload
import com.belrelia.sdk.auth.api.auth.Name
import com.belrelia.sdk.auth.api.auth.SignInPayload
import com.belrelia.sdk.auth.api.plusid.PlusIdApi
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * Sign-in, sign-up and password calls of the Unified host (U1-U3, U8, P2), the linked Facebook
 * account (P1) and the identity's link to a user (I1); [hostResolver] resolves the Unified host,
 * [identityHostResolver] the Identity host.
 */
internal class AuthRepository(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val jsonParser: JsonParser,
    private val identityHostResolver: HostResolver = hostResolver,
) {

    /**
     * Built with hostResolver, so the Plus ID calls go to the Unified host even when a separate
     * identityHostResolver is given.
     */
    private val plusIdApi = PlusIdApi(apiDelegate, hostResolver, jsonParser)

    /** Whether the Plus ID account of [uid] is complete (U10): with its OAuth token, else the details it lacks. */
    fun checkPlusIdStatus(uid: String, uidSignature: String, signatureTimestamp: String, region: AXSRegionData) =
        AXSCall { plusIdApi.checkPlusIdStatus(uid, uidSignature, signatureTimestamp, region) }

    /** Completes the Plus ID account of [uid] with [details] (U10). */
    fun fillPlusIdDetails(uid: String, details: AXSPlusIdUserDetails, region: AXSRegionData) =
        AXSCall { plusIdApi.fillPlusIdDetails(uid, details, region) }

    /** Changes the signed-in user's password (P2). */
    fun changePassword(userId: String, password: String, token: AXSAccessToken) =
        password(userId, mapOf("newPassword" to password), token)

    /** Sets the user's new password (P2) where one is required (a stale one) or was never set. */
    fun setNewPassword(userId: String, password: String, token: AXSAccessToken) =
        password(userId, mapOf("snowflake" to userId, "newPassword" to password), token)

    /** Links the Facebook account [fbUserId] to the user's profile (P1). */
    fun connectFacebook(fbUserId: String, token: AXSAccessToken) =
        saveFacebookInfo(AXSUserProfile.Social(fbUserId, true), token)

    /** Marks the linked Facebook account [fbUserId] as no longer active (P1). */
    fun disconnectFacebook(fbUserId: String?, token: AXSAccessToken) =
        saveFacebookInfo(AXSUserProfile.Social(fbUserId.orEmpty(), false), token)

    /** Names [userId] as the user of this installation's [identity] (I1). */
    fun linkIdentity(identity: AXSIdentity, userId: String): AXSCall<Unit, AXSAuthorizationApiError> = AXSCall {
        // Authorised with the delegate's identity token rather than a user's. The body is a copy
        // of identity whose profileId is userId, so the caller's object keeps its own profileId.
        AXSRequest<Unit, AXSAuthorizationApiError>(
            url = identityHostResolver.buildUrl(ENDPOINT_LINK_IDENTITY, "v1").url,
            method = AXSRequest.Method.POST,
            query = mutableMapOf(QUERY_ACCESS_TOKEN to apiDelegate.identityToken),
            body = jsonParser.toJson(identity.copy(profileId = userId)),
            reader = { },
            errorReader = { input, code -> AXSAuthorizationApiError().also { it.parse(input, code) } },
        ).addRequiredParameters(apiDelegate)
    }

    /**
     * Shared by changePassword and setNewPassword: userId fills the %s of the path, so user 42
     * posts to users/42/password, and payload becomes the JSON body. A success body is ignored,
     * and a refusal is parsed into AXSChangePasswordError.
     */
    private fun password(userId: String, payload: Map<String, String>, token: AXSAccessToken) = AXSCall {
        AXSRequest<Unit, AXSChangePasswordError>(
            url = hostResolver.buildUrl(ENDPOINT_PASSWORD.format(userId), "v1").url,
            method = AXSRequest.Method.POST,
            query = mutableMapOf(QUERY_ACCESS_TOKEN to token.accessToken),
            body = jsonParser.toJson(payload),
            reader = { },
            errorReader = { input, code -> AXSChangePasswordError().also { it.parse(input, code) } },
        ).addRequiredParameters(apiDelegate)
    }

    /**
     * Shared by connectFacebook and disconnectFacebook: the Social entry is sent under the
     * facebookInfo key. A null id from disconnectFacebook arrives here as an empty string with the
     * active flag false.
     */
    private fun saveFacebookInfo(facebookInfo: AXSUserProfile.Social, token: AXSAccessToken) = AXSCall {
        AXSRequest<Unit, AXSAuthorizationApiError>(
            url = hostResolver.buildUrl(ENDPOINT_PREFERENCES, "v1").url,
            method = AXSRequest.Method.POST,
            query = mutableMapOf(QUERY_ACCESS_TOKEN to token.accessToken),
            body = jsonParser.toJson(mapOf("facebookInfo" to facebookInfo)),
            reader = { },
            errorReader = { input, code -> AXSAuthorizationApiError().also { it.parse(input, code) } },
        ).addRequiredParameters(apiDelegate)
    }

    /**
     * Email sign-in: besides the credentials, the payload carries AXS_CLIENT_ID and the email type
     * together with the delegate's client id and secret.
     */
    fun signIn(email: String, password: String) = authenticate(
        ENDPOINT_SIGN_IN,
        SignInPayload(email, password, AXS_CLIENT_ID, TYPE_EMAIL, apiDelegate.clientId, apiDelegate.clientSecret)
    )

    /**
     * Posts to the create endpoint through the same authenticate path, so a new account answers
     * with the same AXSSignInResponse as a sign-in. The privacy and terms URLs come from
     * acceptedLegalData.
     */
    @Suppress("LongParameterList")
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedLegalData: AXSLegalData,
        location: AXSLocation?
    ) = authenticate(
        ENDPOINT_SIGN_UP,
        MigrateSignUpPayload(
            email = email,
            password = password,
            axsClientId = AXS_CLIENT_ID,
            type = TYPE_EMAIL,
            client_id = apiDelegate.clientId,
            client_secret = apiDelegate.clientSecret,
            name = Name(firstName, lastName),
            privacy_policy = acceptedLegalData.privacyUrl,
            terms_conditions = acceptedLegalData.termsUrl,
            marketing_consent = isMarketingConsentAccepted,
            location = location
        )
    )

    /**
     * Facebook, Apple and Blizzard sign-ins all post to the same endpoint as the email sign-in;
     * only the payload class tells them apart.
     */
    fun signInWithFacebook(fbUserId: String, fbToken: String) = authenticate(
        ENDPOINT_SIGN_IN,
        FacebookSignInPayload(fbUserId, fbToken, apiDelegate.clientId, apiDelegate.clientSecret)
    )

    fun signInWithApple(code: String, redirectUrl: String) = authenticate(
        ENDPOINT_SIGN_IN,
        AppleSignInPayload(code, redirectUrl, apiDelegate.clientId, apiDelegate.clientSecret)
    )

    fun signInWithBlizzard(blizzardToken: String, redirectUrl: String) = authenticate(
        ENDPOINT_SIGN_IN,
        BlizzardSignInPayload(blizzardToken, redirectUrl, apiDelegate.clientId, apiDelegate.clientSecret)
    )

    /**
     * Unauthenticated: it carries the current region instead of a token, and the body pairs the
     * email with ApiHelper's locale. No errorReader is given here.
     */
    fun resetPassword(email: String): AXSCall<Unit, AXSApiError> = AXSCall {
        AXSRequest<Unit, AXSApiError>(
            url = hostResolver.buildUrl(ENDPOINT_RESET_PASSWORD, "v1").url,
            method = AXSRequest.Method.POST,
            query = mutableMapOf(QUERY_REGION to AXSRegionData.current.regionId),
            body = jsonParser.toJson(mapOf("email" to email, "locale" to ApiHelper.getLocale())),
            reader = { },
        ).addRequiredParameters(apiDelegate)
    }

    /**
     * The temporary token travels as the user's access token or, before one is issued, as the
     * login hash.
     */
    fun sendMigrateEmail(email: String, token: AXSTempToken): AXSCall<Unit, AXSApiError> = AXSCall {
        // Uses the proxy/v2 version, not AUTH_VERSION, even though its endpoint sits under the
        // same flash/migrate path as sign-in and sign-up.
        AXSRequest<Unit, AXSApiError>(
            url = hostResolver.buildUrl(ENDPOINT_SEND_MIGRATION_EMAIL, "proxy/v2").url,
            method = AXSRequest.Method.POST,
            query = when (token) {
                is AXSTempToken.AccessToken -> mutableMapOf(QUERY_ACCESS_TOKEN to token.token.accessToken)
                is AXSTempToken.LoginHash -> mutableMapOf(QUERY_LOGIN_HASH to token.loginHash)
                // With no temporary token, the request goes out with no token parameter at all.
                AXSTempToken.None -> mutableMapOf()
            },
            body = jsonParser.toJson(mapOf("flash_email" to email)),
            reader = { },
        ).addRequiredParameters(apiDelegate)
    }

    /**
     * The region is read from AXSRegionData.current when the request is built, so a region change
     * affects only requests built afterwards. A success body is parsed into AXSSignInResponse and
     * a refusal into AXSSignInError.
     */
    private fun authenticate(endpoint: String, payload: Any): AXSCall<AXSSignInResponse, AXSSignInError> =
        AXSCall {
            AXSRequest(
                url = hostResolver.buildUrl(endpoint, AUTH_VERSION).url,
                method = AXSRequest.Method.POST,
                query = mutableMapOf(QUERY_REGION to AXSRegionData.current.regionId),
                body = jsonParser.toJson(payload),
                reader = { jsonParser.parseJson(it, AXSSignInResponse::class) },
                errorReader = { input, code -> AXSSignInError().also { it.parse(input, code) } },
            ).addRequiredParameters(apiDelegate)
        }

    private companion object {
        /**
         * The version segment used only by authenticate; the other calls pass v1 or proxy/v2
         * directly.
         */
        const val AUTH_VERSION = "proxy/v3"
        const val ENDPOINT_SIGN_IN = "flash/migrate/authenticate"
        const val ENDPOINT_SIGN_UP = "flash/migrate/create"
        const val ENDPOINT_RESET_PASSWORD = "forgetpassword"
        const val ENDPOINT_SEND_MIGRATION_EMAIL = "flash/migrate/verify"
        const val ENDPOINT_PASSWORD = "users/%s/password"
        const val ENDPOINT_PREFERENCES = "users/0/preferences"
        const val ENDPOINT_LINK_IDENTITY = "identity/named"
        const val QUERY_REGION = "region"
        const val QUERY_ACCESS_TOKEN = "access_token"
        const val QUERY_LOGIN_HASH = "login_hash"
        /**
         * Sent as axsClientId in the email sign-in and sign-up payloads.
         */
        const val AXS_CLIENT_ID = 1
        const val TYPE_EMAIL = "email"
    }
}
