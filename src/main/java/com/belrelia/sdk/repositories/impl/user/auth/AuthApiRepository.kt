/*
 * Implements the auth repository by wrapping calls to two API clients in AXSCall, so that callers
 * decide when each request runs. Most methods pass their arguments through unchanged. signUp
 * splits the legal data into two URLs, getFlashAccounts regroups users by region, and the two OTP
 * methods run an inner call and rebuild its result. No state is shared beyond the two injected
 * clients.
 */
package com.belrelia.sdk.repositories.impl.user.auth

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.auth.AXSAccountValidationResponse
import com.belrelia.sdk.api.models.user.auth.AXSFlashUserInfo
import com.belrelia.sdk.api.models.user.auth.AXSFlashUserProfileInfo
import com.belrelia.sdk.api.models.user.auth.AXSPlusIdResponse
import com.belrelia.sdk.api.models.user.auth.AXSRequestOtpError
import com.belrelia.sdk.api.models.user.auth.AXSRequestVerificationCodeResponse
import com.belrelia.sdk.api.models.user.auth.AXSResetPasswordResponse
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.api.models.user.auth.AXSSignInResponse
import com.belrelia.sdk.api.models.user.auth.AXSTempToken
import com.belrelia.sdk.api.models.user.auth.AXSVerificationCodeResponse
import com.belrelia.sdk.api.models.user.auth.Oauth
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.repositories.user.auth.AuthRepository

/**
 * api serves every method except checkPlusIdStatus and fillPlusIdDetails, which are the only ones
 * that use plusIdApi.
 */
internal class AuthApiRepository(private val api: AuthApi, private val plusIdApi: PlusIdApi) : AuthRepository {

    override fun signIn(email: String, password: String): AXSCall<AXSSignInResponse, AXSSignInError> =
        AXSCall { api.signIn(email, password) }

    /**
     * Facebook, Apple and Blizzard sign-in return the same response and error types as email
     * sign-in, so callers can handle every sign-in result in one way.
     */
    override fun signInWithFacebook(
        facebookUserId: String,
        facebookAccessToken: String,
    ): AXSCall<AXSSignInResponse, AXSSignInError> = AXSCall { api.signInWithFacebook(facebookUserId, facebookAccessToken) }

    override fun signInWithApple(
        code: String,
        redirectUrl: String,
    ): AXSCall<AXSSignInResponse, AXSSignInError> = AXSCall { api.signInWithApple(code, redirectUrl) }

    override fun signInWithBlizzard(
        blizzardAccessToken: String,
        redirectUrl: String,
    ): AXSCall<AXSSignInResponse, AXSSignInError> = AXSCall { api.signInWithBlizzard(blizzardAccessToken, redirectUrl) }

    override fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedLegalData: AXSLegalData,
        location: AXSLocation?,
    ): AXSCall<AXSSignInResponse, AXSSignInError> = AXSCall {
        // Only privacyUrl and termsUrl are read from acceptedLegalData, and they go to the API as
        // two separate arguments. The location can be null and is passed through as is.
        api.signUp(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            isMarketingConsentAccepted = isMarketingConsentAccepted,
            acceptedPrivacyUrl = acceptedLegalData.privacyUrl,
            acceptedTermsUrl = acceptedLegalData.termsUrl,
            location = location,
        )
    }

    override fun checkPlusIdStatus(
        token: String,
        signature: String,
        timestamp: String,
        region: AXSRegionData,
    ): AXSCall<AXSPlusIdResponse, AXSApiError> = AXSCall { plusIdApi.checkPlusIdStatus(token, signature, timestamp, region) }

    override fun fillPlusIdDetails(
        token: String,
        userInfo: AXSPlusIdUserDetails,
        region: AXSRegionData,
    ): AXSCall<Oauth, AXSApiError> = AXSCall { plusIdApi.fillPlusIdDetails(token, userInfo, region) }

    override fun getEmailVerificationStatus(userToken: AXSTempToken): AXSCall<AXSAccountValidationResponse, AXSAuthorizationApiError> =
        AXSCall { api.getEmailVerificationStatus(userToken) }

    /**
     * Builds a map from region to member IDs. For example, users (r1,m1), (r1,m2), (r2,m3) become
     * {r1: [m1, m2], r2: [m3]}. groupBy keeps the first-seen order of regions and members and
     * keeps duplicates, and an empty list sends an empty map.
     */
    override fun getFlashAccounts(users: List<AXSFlashUserInfo>): AXSCall<List<AXSFlashUserProfileInfo>, AXSAuthorizationApiError> =
        AXSCall { api.getFlashAccounts(users.groupBy { it.regionId }.mapValues { it.value.map { it.memberId } }) }

    override fun requestOtp(
        phoneNumber: String,
        mode: AXSOtpMode,
        countryCode: Int,
        phoneId: String?,
        loginHash: String?,
        userToken: AXSAccessToken?,
    ): AXSCall<AXSRequestVerificationCodeResponse, AXSRequestOtpError> = AXSCall {
        // The inner request runs only when the outer call's block executes, and its raw result is
        // reshaped before it goes back to the caller.
        val res = AXSCall {
            api.requestOtp(phoneNumber, mode, countryCode, phoneId, loginHash, userToken)
        }.executeAsync()

        // If there is no data or success is false, the data becomes null while error and
        // responseCode are still forwarded. On success, only numberOfRequests and mfaToken are
        // copied into the public response.
        val verificationCodeResponse = res.data?.takeIf { it.success }
            ?.let { AXSRequestVerificationCodeResponse(numberOfRequests = it.numberOfRequests, mfaToken = it.mfaToken) }

        AXSRequest(verificationCodeResponse, res.error, res.responseCode)
    }

    override fun resetPassword(email: String): AXSCall<AXSResetPasswordResponse, AXSApiError> =
        AXSCall { api.resetPassword(email) }

    override fun sendMigrateEmail(
        email: String,
        userToken: AXSTempToken
    ): AXSCall<Unit, AXSAuthorizationApiError> =
        AXSCall { api.sendMigrateEmail(email, userToken) }

    override fun sendVerificationEmail(userToken: AXSTempToken): AXSCall<Unit, AXSAuthorizationApiError> =
        AXSCall { api.sendVerificationEmail(userToken) }

    override fun submitOtpVerificationCode(
        code: String,
        type: AXSOtpType,
        mfaToken: String?,
        loginHash: String?,
        userToken: AXSAccessToken?,
    ): AXSCall<AXSVerificationCodeResponse, AXSAuthorizationApiError> = AXSCall {
        val res = AXSCall {
            api.verifyOtp(code, type, mfaToken, loginHash, userToken)
        }.executeAsync()
        // Any result whose data is missing or whose success is not true returns null data with the
        // inner error and code. A body with success false can therefore come back with neither
        // data nor an error.
        if (res.data?.success != true) return@AXSCall AXSRequest(null, res.error, res.responseCode)

        // On success, otpToken is exposed as cookie next to oauth, and any error from the inner
        // call is still passed along unchanged.
        AXSRequest(
            data = AXSVerificationCodeResponse(
                cookie = res.data?.otpToken,
                oauth = res.data?.oauth,
            ),
            error = res.error,
            responseCode = res.responseCode,
        )
    }

}
