package com.belrelia.sdk.ui.providers

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.managers.AppInfoManager

/**
 * Facts about the app that hosts the screens (its [AppInfoManager]); by default that of the SDK's context.
 */
val LocalAppInfo: ProvidableCompositionLocal<AppInfoManager> =
    staticCompositionLocalOf { AppInfoManager(AXSSdk.getKoin().get<Context>()) }
