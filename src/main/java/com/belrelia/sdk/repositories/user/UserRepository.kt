/*
 * Declares the user account contract: state exposed as properties, plus operations that each
 * return an AXSCall typed by success value and error. Every operation but saveCovidAgreement takes
 * a token as a parameter. That token is non-null except in changePassword and setNewPassword,
 * where it may be null.
 */
package com.belrelia.sdk.repositories.user

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.AXSChangePasswordError
import com.belrelia.sdk.api.models.user.AXSRecentContact
import com.belrelia.sdk.api.models.user.AXSSaveUserProfileError
import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSCustomerInfo
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile

interface UserRepository {

    /**
     * profile is the only mutable property here; accessToken and both flash-user properties are
     * read-only, and all four may be null.
     */
    var profile: AXSUserProfile?

    val accessToken: AXSAccessToken?

    val defaultFlashUser: AXSFlashUser?

    val linkedFlashUsers: List<AXSFlashUser>?

    fun loadUserProfile(accessToken: AXSAccessToken): AXSCall<UserPreferenceResponse, AXSAuthorizationApiError>

    /**
     * otpCookie is nullable, so a save can be requested without one. Failures use
     * AXSSaveUserProfileError rather than the AXSAuthorizationApiError that most other calls here
     * use.
     */
    fun saveUserProfile(
        profile: ProfileUpdateInfo,
        token: AXSAccessToken,
        otpCookie: String?
    ): AXSCall<UserPreferenceResponse, AXSSaveUserProfileError>

    fun changePassword(
        userId: String,
        newPassword: String,
        accessToken: AXSAccessToken?
    ): AXSCall<Unit, AXSChangePasswordError>

    /**
     * Same parameters, success type and error type as changePassword; the two differ only by name
     * in this contract.
     */
    fun setNewPassword(
        userId: String,
        newPassword: String,
        accessToken: AXSAccessToken?
    ): AXSCall<Unit, AXSChangePasswordError>

    fun getCustomersData(
        accessToken: AXSAccessToken
    ): AXSCall<List<AXSCustomerInfo>, AXSAuthorizationApiError>

    /**
     * The success value is a plain Boolean rather than a response model.
     */
    fun mustAgreeWith1099(
        accessToken: AXSAccessToken,
    ): AXSCall<Boolean, AXSAuthorizationApiError>

    fun getRecentTransferredContactList(
        email: String,
        token: AXSAccessToken,
        memberId: Long,
        region: AXSRegionData
    ): AXSCall<List<AXSRecentContact>, AXSAuthorizationApiError>

    /**
     * timestamp is a Long here, and no access token is passed; the user is identified by email,
     * key and regionId alone.
     */
    fun saveCovidAgreement(
        email: String,
        key: String,
        regionId: String,
        timestamp: Long
    ): AXSCall<Unit, AXSAuthorizationApiError>
}
