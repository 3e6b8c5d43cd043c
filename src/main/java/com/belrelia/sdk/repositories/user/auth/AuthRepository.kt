/*
 * Declares the authentication contract, with every method returning an AXSCall typed by its
 * success model and error. Password, Facebook, Apple and Blizzard sign-in and sign-up all share
 * AXSSignInResponse and AXSSignInError, so their outcomes can be handled along one path. The OTP
 * methods take an optional loginHash and user token. The email-verification methods take an
 * AXSTempToken, and the Plus ID pair is keyed by a token string and an AXSRegionData.
 */
package com.belrelia.sdk.repositories.user.auth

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
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails

interface AuthRepository {
    fun signIn(
        email: String,
        password: String,
    ): AXSCall<AXSSignInResponse, AXSSignInError>

    /**
     * Facebook, Apple and Blizzard sign-ins each pass a credential string from that provider;
     * Apple and Blizzard also carry a redirectUrl.
     */
    fun signInWithFacebook(
        facebookUserId: String,
        facebookAccessToken: String
    ): AXSCall<AXSSignInResponse, AXSSignInError>

    fun signInWithApple(
        code: String,
        redirectUrl: String
    ): AXSCall<AXSSignInResponse, AXSSignInError>

    fun signInWithBlizzard(
        blizzardAccessToken: String,
        redirectUrl: String
    ): AXSCall<AXSSignInResponse, AXSSignInError>

    /**
     * location may be null, and legal acceptance and marketing consent are passed as separate
     * values rather than one flag.
     */
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedLegalData: AXSLegalData,
        location: AXSLocation?
    ): AXSCall<AXSSignInResponse, AXSSignInError>

    fun resetPassword(
        email: String
    ): AXSCall<AXSResetPasswordResponse, AXSApiError>

    /**
     * countryCode is an Int kept apart from the phone number string; phoneId, loginHash and
     * userToken are all nullable, so callers can omit whichever they lack.
     */
    fun requestOtp(
        phoneNumber: String,
        mode: AXSOtpMode,
        countryCode: Int,
        phoneId: String?,
        loginHash: String?,
        userToken: AXSAccessToken?
    ): AXSCall<AXSRequestVerificationCodeResponse, AXSRequestOtpError>

    /**
     * Failures here use AXSAuthorizationApiError, not the AXSRequestOtpError that requestOtp uses.
     */
    fun submitOtpVerificationCode(
        code: String,
        type: AXSOtpType,
        mfaToken: String?,
        loginHash: String?,
        userToken: AXSAccessToken?
    ): AXSCall<AXSVerificationCodeResponse, AXSAuthorizationApiError>

    /**
     * This call and the next two take an AXSTempToken rather than an AXSAccessToken.
     */
    fun getEmailVerificationStatus(
        userToken: AXSTempToken
    ): AXSCall<AXSAccountValidationResponse, AXSAuthorizationApiError>

    fun sendVerificationEmail(
        userToken: AXSTempToken
    ): AXSCall<Unit, AXSAuthorizationApiError>

    fun sendMigrateEmail(
        email: String,
        userToken: AXSTempToken
    ): AXSCall<Unit, AXSAuthorizationApiError>

    /**
     * Takes a list of AXSFlashUserInfo and yields a list of AXSFlashUserProfileInfo on success.
     */
    fun getFlashAccounts(
        users: List<AXSFlashUserInfo>
    ): AXSCall<List<AXSFlashUserProfileInfo>, AXSAuthorizationApiError>

    /**
     * signature and timestamp are strings here, unlike the Long timestamp in saveCovidAgreement;
     * failures use the general AXSApiError.
     */
    fun checkPlusIdStatus(
        token: String,
        signature: String,
        timestamp: String,
        region: AXSRegionData
    ): AXSCall<AXSPlusIdResponse, AXSApiError>

    /**
     * Sends AXSPlusIdUserDetails under a token string and region, and yields an Oauth model on
     * success.
     */
    fun fillPlusIdDetails(
        token: String,
        userInfo: AXSPlusIdUserDetails,
        region: AXSRegionData
    ): AXSCall<Oauth, AXSApiError>
}
