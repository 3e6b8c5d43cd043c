package com.belrelia.sdk.ui.content.auth

/** Which step the auth graph opens with. */
enum class AuthMode {
    SignIn,
    SignUp
}
