/*
 * Wires the SDK's shared networking pieces into Koin: the API delegate, the cache, the time
 * source, the profile manager and the access-token refresh. The AxsApiDelegate definition first
 * initialises BaseApi with SdkApiDelegate, then wraps BaseApi.defaultApiDelegate in
 * SdkAxsApiDelegate. That wrapper resolves its user, token, device, cache and use-case properties
 * from the Koin scope on every read, not at construction.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.cache.SDKCacheManager
import com.belrelia.sdk.core.utils.time.SystemTimeProvider
import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.core.api.ApiDelegate
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.core.base.AXSEnvironment
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSDeviceInfo
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.auth.ObtainNewAccessToken
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The client settings that every API sends (BaseApi's default delegate); the credentials are the
 * host app's, none are configured here.
 */
internal class SdkApiDelegate(override val hostResolver: HostResolver) : ApiDelegate {
    override val clientSecret = ""
    override val clientId = ""
    override val shortClientId = 0
    override val appId = ""
    override val env = AXSEnvironment.PRODUCTION
    override val sdkToken = ""
    override val regionId = ""
    override fun getUrlProtectionToken(url: String): String? = null
}

/** The delegate that buildApi hands to the SDK's APIs: user state and use cases come from [scope]. */
internal class SdkAxsApiDelegate(parent: ApiDelegate, private val scope: Scope) : AxsApiDelegate(parent) {
    override val version = "1"
    override val identityToken = ""
    override val coreApiGatewayToken = ""
    override val partnerClientId = ""
    override val oAuthToken = ""
    override val transferTimeout = 0L
    override val orderHistoryTimeout = 0L
    override val forgetPasswordToken = ""
    /**
     * Both are getters, so each read looks up UserRepository again and reflects the current
     * profile and token; with no profile, userId is null.
     */
    override val userId: String? get() = scope.get<UserRepository>().profile?.id
    override val userAccessToken: AXSAccessToken? get() = scope.get<UserRepository>().accessToken
    override val getCurrentUserProfile: GetCurrentUserProfile get() = scope.get()
    override val storeUserProfile: StoreUserProfile get() = scope.get()
    override val obtainNewAccessToken: ObtainNewAccessToken get() = scope.get()
    override val device: AXSDeviceInfo get() = scope.get()
    /**
     * Unlike the scope-backed getters around it, this is a value fixed at construction.
     */
    override val otpCookie: String? = null
    override val cacheManager: CacheManager get() = scope.get()
    /**
     * signOut only assigns null to the repository's profile; any further clearing depends on that
     * property's setter.
     */
    override fun signOut() {
        scope.get<UserRepository>().profile = null
    }
}

/** The API delegate, the SDK's cache and the access token refresh that the SDK's APIs and use cases share. */
val apiModule = module {
    single<AxsApiDelegate> {
        // The order is needed by the next line, which reads BaseApi.defaultApiDelegate only after
        // BaseApi.init has run. As a Koin single, both steps run once, on first resolution.
        BaseApi.init(SdkApiDelegate(HostResolver(androidContext())))
        SdkAxsApiDelegate(BaseApi.defaultApiDelegate, this)
    }
    // Bound as CacheManager, the type that SdkAxsApiDelegate.cacheManager resolves from the scope.
    single<CacheManager> { SDKCacheManager(androidContext()) }
    single<TimeProvider> { SystemTimeProvider() }
    single { ProfileManager(get()) }
    // The refresh API and the token repository are singles shared by every caller.
    // ObtainNewAccessToken below is a factory, so each get builds a new one.
    single(definition = RefreshTokenApiDefinition)
    single(definition = AccessTokenRepositoryDefinition)
    factory(definition = ObtainNewAccessTokenDefinition)
}
