package com.belrelia.sdk.auth

/**
 * The auth plugin's settings: [forceWebLogin] turns the web sign-in on in debuggable builds
 * whatever the feature flag says (WebLoginManager).
 */
data class AXSAuthConfig(val forceWebLogin: Boolean = false)
