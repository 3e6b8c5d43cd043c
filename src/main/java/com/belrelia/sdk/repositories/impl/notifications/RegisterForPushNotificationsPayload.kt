package com.belrelia.sdk.repositories.impl.notifications

/**
 * The push registration's body (N2): the device's push token, its provider, the app's package and
 * the environment.
 */
internal data class RegisterForPushNotificationsPayload(
    val token: String,
    val pushProvider: String,
    val application: String,
    val environment: String,
)
