/*
 * Carries an Apple sign-in result: its token, redirect address and error text.
 */
package com.belrelia.sdk.auth.ui.login.social.apple

data class AppleData(
    val token:String,
    val redirectUrl:String,
    val error:String
)
