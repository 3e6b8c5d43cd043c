/*
 * Sealed set of login kinds, where only Social carries data: its provider.
 */
package com.belrelia.sdk.auth.api.token.jwt

sealed class LoginType {
    object Register: LoginType()
    object Credentials: LoginType()
    data class Social(val type: SocialLoginType): LoginType()
}
