package com.belrelia.sdk.managers

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Facts about the app that hosts the SDK.
 */
class AppInfoManager(private val context: Context) {

    /**
     * True for a debuggable build of the host app.
     */
    val isDebuggable: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * True when the SDK runs inside the maker's own app rather than a partner's.
     */
    fun isAxsApp(): Boolean = context.packageName == AXS_APP_PACKAGE

    private companion object {
        const val AXS_APP_PACKAGE = "com.belrelia.android"
    }
}
