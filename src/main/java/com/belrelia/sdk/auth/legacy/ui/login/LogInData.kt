/*
 * Nests an enum of five notification kinds inside an otherwise empty class.
 */
package com.belrelia.sdk.auth.legacy.ui.login

class LogInData {
    enum class Notification {
        ResetPasswordSent,
        Error,
        JustSignedOut,
        PasswordChanged,
        BiometricNotSet,
    }
}
