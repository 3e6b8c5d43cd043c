package com.belrelia.sdk.auth.state

/**
 * How a user signed in: with e-mail and password, by signing up, or with a social account.
 */
sealed class AXSLoginType {
    object Credentials : AXSLoginType()
    object Register : AXSLoginType()
    data class Social(val type: AXSSocialLoginType) : AXSLoginType()
}
