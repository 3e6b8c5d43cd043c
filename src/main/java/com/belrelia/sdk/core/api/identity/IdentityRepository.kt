/*
 * Keeps one device identity in CacheManager and syncs it with the server through IdentityApi. The
 * first time the identity is read, it is built from the current device and the SDK config. Calls
 * that need the server to know the identity first run publishIdentity, which sends the cached
 * identity until the published flag is set. The stored identity and the flag change only when a
 * response carries data. Each operation is wrapped in AXSCall, so callers choose synchronous or
 * async execution.
 */
package com.belrelia.sdk.core.api.identity

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.base.models.proximity.AXSRegion
import com.belrelia.sdk.core.base.models.proximity.AXSRegionAction
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.core.managers.DeviceManager
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.core.models.Location
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSCallback
import com.belrelia.sdk.core.networking.AXSRequest

class IdentityRepository(
    internal val identityApiProvider: () -> IdentityApi,
    private val cacheManagerProvider: () -> CacheManager,
    private val deviceManagerProvider: () -> DeviceManager,
    private val sdkConfigProvider: () -> AXSSDK.Config
) {
    val axsAppId: String
        get() = identity.axsAppId

    internal var isIdentityPublished: Boolean
        get() = cacheManagerProvider().isIdentityPublished
        set(value) { cacheManagerProvider().isIdentityPublished = value }

    var identity: AXSIdentity
        get() = cacheManagerProvider().identity ?: generateIdentity().also { identity = it }
        private set(value) { cacheManagerProvider().identity = value }

    fun linkIdentity(userId: String): AXSCall<Unit, AXSApiError> = AXSCall {
        publishIdentity()
        if (isIdentityPublished) {
            val newIdentity = identity.copy(userId = userId)
            val response = AXSCall<Unit, AXSApiError> {
                identityApiProvider().linkIdentity(newIdentity)
            }.execute()

            // If the server returned no data, the cached identity keeps its old userId.
            if (response.data != null) identity = newIdentity
            return@AXSCall response.toRequest()
        } else {
            // When publishing failed, linkIdentity is not called and a failure with an empty
            // AXSApiError and code -1 is returned.
            AXSRequest(null, AXSApiError(), -1)
        }
    }

    fun linkExternalIdentity(externalIdentity: Map<String, String>): AXSCall<Unit, AXSApiError> =
        updateIdentity { it.copy(externalIdentity = externalIdentity) }

    fun updateIdentity(identity: AXSIdentity): AXSCall<Unit, AXSApiError> = AXSCall {
        val response = AXSCall<Unit, AXSApiError> {
            identityApiProvider().updateIdentity(identity)
        }.execute()

        if (response.data != null) {
            // A successful update counts as publication, so publishIdentity stops resending
            // afterwards.
            isIdentityPublished = true
            this.identity = identity
        }

        return@AXSCall response.toRequest()
    }

    /**
     * Patches the current identity, generating one if none is cached; for example,
     * linkExternalIdentity replaces only externalIdentity.
     */
    internal fun updateIdentity(patcher: (AXSIdentity) -> AXSIdentity) = updateIdentity(patcher(identity))

    fun unlinkIdentity() {
        // This is currently a No-Op
    }

    private fun generateIdentity(): AXSIdentity {
        val currentDevice = deviceManagerProvider().currentDevice
        return AXSIdentity(
            currentDevice.id,
            shortClientId = "${sdkConfigProvider().shortClientId}",
            os = currentDevice.os,
            deviceType = currentDevice.type,
            deviceName = currentDevice.name,
            appVersion = currentDevice.appVersion,
            networkCarrier = deviceManagerProvider().networkCarrier
        )
    }

    internal fun publishIdentity() {
        // If the identity has not yet successfully posted to our servers, do so now.
        if (!isIdentityPublished) {
            // Runs synchronously, so the flag that callers check right after this call reflects
            // this attempt.
            updateIdentity(identity).execute()
        }
    }

    fun postIdentity() {
        // Both callbacks ignore the result, so a failure only leaves the flag false for the next
        // call that publishes.
        AXSCall<Unit, AXSApiError> {
            publishIdentity()
            AXSRequest(Unit)
        }.executeAsync(object : AXSCallback<Unit, AXSApiError> {
            override fun onSuccess(response: Unit) {}

            override fun onFailure(error: AXSApiError) {}
        })
    }

    fun postIdentityLocation(action: AXSRegionAction, region: AXSRegion): AXSCall<Unit, AXSApiError> = AXSCall {
        publishIdentity()
        // Same guard as in linkIdentity: a -1 failure when the identity could not be published.
        if (!isIdentityPublished) {
            AXSRequest<Unit, AXSApiError>(null, AXSApiError(), -1)
        } else {
            identityApiProvider().postIdentityLocation(action, region)
        }
    }

    fun postIdentityLocation(location: Location): AXSCall<Unit, AXSApiError> = AXSCall {
        publishIdentity()
        if (!isIdentityPublished) {
            AXSRequest<Unit, AXSApiError>(null, AXSApiError(), -1)
        } else {
            identityApiProvider().updateLocationForIdentity(location)
        }
    }
}
