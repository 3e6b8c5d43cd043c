package com.belrelia.sdk.models

/**
 * Why a one-time password is asked for: to finish signing in or to allow a protected action.
 * [typeCode] is the mode the API is sent.
 */
enum class AXSOtpType(val typeCode: Int) {
    AuthAction(1),
    ProtectedAction(2)
}
