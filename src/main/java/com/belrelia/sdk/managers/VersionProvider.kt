package com.belrelia.sdk.managers

/**
 * Provides the current SDK version.
 *
 * @property sdkVersion The current version of the AXS SDK.
 */
class VersionProvider(val sdkVersion: String)
