package com.belrelia.sdk.core.managers

import com.belrelia.sdk.models.AXSDeviceInfo
import org.koin.core.context.GlobalContext

/**
 * The older layer's access to this device's details: the [AXSDeviceInfo] that the app's Koin
 * context holds.
 */
class DeviceManager private constructor() {

    val currentDevice: AXSDeviceInfo get() = GlobalContext.get().get()

    val networkCarrier: String? get() = currentDevice.networkCarrier

    companion object {
        private val instance = DeviceManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
