package com.belrelia.sdk.models

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * This device as the SDK's APIs describe it: its id, system, model, the app's version and the
 * network carrier, and the app's package (push registration sends it).
 */
data class AXSDeviceInfo(
    val id: String,
    val os: String,
    val type: String,
    val name: String,
    val appVersion: String,
    val networkCarrier: String?,
    val packageName: String? = null,
) {
    companion object {
        fun create(context: Context) = AXSDeviceInfo(
            id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
            os = "Android ${Build.VERSION.RELEASE}",
            type = Build.MANUFACTURER,
            name = Build.MODEL,
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            networkCarrier = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName,
            packageName = context.packageName,
        )
    }
}
