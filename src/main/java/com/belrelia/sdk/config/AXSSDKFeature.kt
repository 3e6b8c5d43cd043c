package com.belrelia.sdk.config

/**
 * SDK features that the client configuration can switch on.
 */
enum class AXSSDKFeature {
    OtpSignIn
}
