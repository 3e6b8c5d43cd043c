/*
 * Registers device-level dependencies with Koin: a byte encoder, a time source and device info
 * built once from the Android context.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.utils.base64.Base64ByteEncoder
import com.belrelia.sdk.utils.base64.ByteEncoder
import com.belrelia.sdk.time.SystemTimeProvider
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.models.AXSDeviceInfo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val deviceModule = module {
    // factory builds a new encoder for each request; the other two bindings are shared singletons.
    factory<ByteEncoder> { Base64ByteEncoder() }
    single<TimeProvider> { SystemTimeProvider() }
    single { AXSDeviceInfo.create(androidContext()) }
}
