/*
 * Declares the configuration and session state that a concrete API delegate must supply: tokens,
 * timeouts, user identity, device info, cache, profile and token use cases, and a sign-out action.
 * It extends the core AxsApiDelegate, which is built from a parent ApiDelegate, and overrides
 * several of that base type's abstract properties. It also adds members of its own, such as
 * version, partnerClientId, transferTimeout and otpCookie. Every member here is abstract, so
 * values and behavior come entirely from the subclass.
 */
package com.belrelia.sdk.repositories.impl

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.api.ApiDelegate
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSDeviceInfo
import com.belrelia.sdk.usecases.user.auth.ObtainNewAccessToken
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile

internal abstract class AxsApiDelegate(parent: ApiDelegate) : com.belrelia.sdk.core.api.AxsApiDelegate(parent) {
    abstract val version: String
    abstract override val identityToken: String
    abstract override val coreApiGatewayToken: String
    abstract val partnerClientId: String
    abstract override val oAuthToken: String
    abstract val transferTimeout: Long
    abstract override val orderHistoryTimeout: Long
    abstract override val forgetPasswordToken: String
    abstract override val userId: String?
    abstract val userAccessToken: AXSAccessToken?
    abstract val getCurrentUserProfile: GetCurrentUserProfile
    abstract val storeUserProfile: StoreUserProfile
    abstract val obtainNewAccessToken: ObtainNewAccessToken
    abstract val device: AXSDeviceInfo
    abstract val otpCookie: String?
    abstract val cacheManager: CacheManager

    abstract fun signOut()
}
