package com.belrelia.sdk.models

/**
 * The social accounts a user can sign in with.
 */
enum class AXSSocialLoginOption {
    FACEBOOK,
    APPLE,
    BLIZZARD,
    PLUS_ID
}
