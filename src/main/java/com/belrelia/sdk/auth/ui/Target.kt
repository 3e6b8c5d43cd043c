package com.belrelia.sdk.auth.ui

/**
 * What the auth entry is opened for besides its own choices: [SignUp] goes on to the sign-up at once (the legacy
 * plugin's sign-up entry), the entry itself staying hidden below it.
 */
enum class Target {
    SignUp,
}
