package com.belrelia.sdk.ui.content.auth.signin

/** What the sign-in screen tells the user when it shows. */
object SignIn {
    enum class Notification {
        ResetPasswordSent,
        Error,
        JustSignedOut
    }
}
