package com.belrelia.sdk.models

/**
 * This installation as the identity API knows it: the device, the client and app it runs, and the
 * profile and outside identities linked to it.
 */
data class AXSIdentity(
    val deviceId: String,
    val shortClientId: String,
    val os: String,
    val deviceType: String,
    val deviceName: String,
    val appVersion: String,
    val networkCarrier: String?,
    val profileId: String? = null,
    val externalIdentity: Map<String, String>? = null,
)
