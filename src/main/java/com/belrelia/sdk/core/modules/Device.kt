package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.utils.data.base64.Base64ByteEncoder
import com.belrelia.sdk.core.utils.data.base64.ByteEncoder
import com.belrelia.sdk.core.utils.time.SystemTimeProvider
import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSDeviceInfo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val deviceModule = module {
    // factory builds a new encoder on every injection, so no encoder instance is shared between
    // callers.
    factory<ByteEncoder> { Base64ByteEncoder() }
    single<TimeProvider> { SystemTimeProvider() }
    // Device info is created once from the Android context and reused.
    single { AXSDeviceInfo.create(androidContext()) }
}
