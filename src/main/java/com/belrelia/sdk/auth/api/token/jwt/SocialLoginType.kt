/*
 * Names the social providers that a Social login type can hold.
 */
package com.belrelia.sdk.auth.api.token.jwt

enum class SocialLoginType {
    Facebook,
    Apple;
}
