package com.belrelia.sdk.api.models.user.auth

/**
 * Where an authorization stands: signed in, signed in with requirements still to meet, or refused.
 */
enum class AuthStatus {
    Authenticated,
    HasPendingRequirements,
    Unauthorized
}
