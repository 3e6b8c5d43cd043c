/*
 * Assembles an identity from the injected device information and short client id without any I/O,
 * so its result always carries data and no error.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.models.AXSDeviceInfo
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Builds a new identity for this installation from the device and the client it runs.
 */
class GenerateIdentity(
    private val shortClientId: String,
    private val deviceInfo: AXSDeviceInfo
) : SyncUseCase<GenerateIdentity.Request, GenerateIdentity.Response>() {

    class Request

    data class Response(val identity: AXSIdentity)

    override fun execute(request: Request): UseCase.Result<Response> {
        /**
         * Each call builds a fresh object from the same inputs; nothing is stored here, because
         * GetCurrentIdentity stores it through StoreIdentity.
         */
        val identity = AXSIdentity(
            deviceId = deviceInfo.id,
            shortClientId = shortClientId,
            os = deviceInfo.os,
            deviceType = deviceInfo.type,
            deviceName = deviceInfo.name,
            appVersion = deviceInfo.appVersion,
            networkCarrier = deviceInfo.networkCarrier
        )
        /**
         * Only data is set, which is why GetCurrentIdentity can read data with !!.
         */
        return UseCase.Result(Response(identity))
    }
}
