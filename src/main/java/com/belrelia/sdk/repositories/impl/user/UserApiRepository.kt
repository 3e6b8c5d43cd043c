/*
 * Implements UserRepository by passing each remote operation to UserApi inside a lambda given to
 * AXSCall, so callers get a typed result and error pair. The user profile is not held in this
 * class. It is read and written through CacheManager. The access token and flash user properties
 * are all read from that cached profile, so each is null when no profile is cached. Setting
 * profile is therefore what makes those derived values available.
 */
package com.belrelia.sdk.repositories.impl.user

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.AXSChangePasswordError
import com.belrelia.sdk.api.models.user.AXSRecentContact
import com.belrelia.sdk.api.models.user.AXSSaveUserProfileError
import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.api.models.user.UserAttribute
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSCustomerInfo
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository

internal class UserApiRepository(
    private val api: UserApi,
    private val cacheManager: CacheManager
) : UserRepository {

    override fun saveCovidAgreement(
        email: String,
        key: String,
        regionId: String,
        timestamp: Long
    ): AXSCall<Unit, AXSAuthorizationApiError> {
        // Packs the agreement as a UserAttribute. The timestamp becomes its decimal string, so 42
        // is sent as "42", and the email goes both as the first argument and inside the attribute.
        return AXSCall {
            api.saveCovidAgreement(
                email,
                UserAttribute(
                    key,
                    timestamp.toString(),
                    email,
                    regionId,
                    PARAM_COVID_AGREEMENT_CATEGORY
                )
            )
        }
    }

    override fun mustAgreeWith1099(accessToken: AXSAccessToken): AXSCall<Boolean, AXSAuthorizationApiError> {
        return AXSCall { api.get1099AgreementStatus(accessToken) }
    }

    override fun loadUserProfile(accessToken: AXSAccessToken): AXSCall<UserPreferenceResponse, AXSAuthorizationApiError> {
        return AXSCall { api.getUserPreferences(accessToken) }
    }

    override fun saveUserProfile(
        profile: ProfileUpdateInfo,
        token: AXSAccessToken,
        otpCookie: String?
    ): AXSCall<UserPreferenceResponse, AXSSaveUserProfileError> {
        return AXSCall { api.saveUserPreferences(profile, token, otpCookie) }
    }

    /**
     * Reads and writes go straight to CacheManager with no local copy, so a profile stored in the
     * cache by other code shows up here at once.
     */
    override var profile: AXSUserProfile?
        get() = cacheManager.userProfile
        set(value) {
            cacheManager.userProfile = value
        }

    override val accessToken: AXSAccessToken?
        get() = profile?.token

    override val linkedFlashUsers: List<AXSFlashUser>?
        get() = profile?.linkedFlashUsers

    /**
     * A single linked flash user, separate from the list above. It is null when no profile is
     * cached or the profile has none.
     */
    override val defaultFlashUser: AXSFlashUser?
        get() = profile?.linkedFlashUser

    override fun setNewPassword(
        userId: String,
        newPassword: String,
        accessToken: AXSAccessToken?
    ): AXSCall<Unit, AXSChangePasswordError> {
        return AXSCall {
            api.setNewPassword(userId, newPassword, accessToken)
        }
    }

    override fun changePassword(userId: String, newPassword: String, accessToken: AXSAccessToken?): AXSCall<Unit, AXSChangePasswordError> {
        return AXSCall {
            api.changePassword(userId, newPassword, accessToken)
        }
    }

    override fun getRecentTransferredContactList(
        email: String,
        token: AXSAccessToken,
        memberId: Long,
        region: AXSRegionData
    ): AXSCall<List<AXSRecentContact>, AXSAuthorizationApiError> {
        return AXSCall {
            // Unlike the other calls, this one passes only the token's accessToken field rather
            // than the whole AXSAccessToken.
            api.getRecentTransferredContactList(
                email,
                token.accessToken,
                memberId,
                region
            )
        }
    }

    override fun getCustomersData(accessToken: AXSAccessToken): AXSCall<List<AXSCustomerInfo>, AXSAuthorizationApiError> {
        return AXSCall {
            api.getCustomersData(accessToken)
        }
    }

    companion object {
        // Attribute category under which the COVID agreement is stored
        private const val PARAM_COVID_AGREEMENT_CATEGORY = 2019
    }
}
