package com.belrelia.android.services.notifications

/**
 * Gives the device's push token, or null when it can't be had.
 */
internal abstract class PushTokenProvider {
    abstract suspend fun getPushToken(): String?
}
