package com.belrelia.sdk.auth.state

/**
 * The social account a user signed in with (its name is what analytics report).
 */
enum class AXSSocialLoginType {
    Facebook,
    Apple,
    Blizzard,
    PlusId,
}
