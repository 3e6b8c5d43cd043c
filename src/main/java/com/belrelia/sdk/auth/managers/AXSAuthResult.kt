package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AuthStatus

/**
 * Wrapper data class for a user authentication status.
 *
 * @see status for possible statuses
 * @see requirements a set of requirements for the user
 */
data class AXSAuthResult(
    /**
     * A field to show the status of a user.
     */
    val status: AuthStatus,
    /**
     * Set of [AXSAuthRequirement]
     */
    val requirements: Set<AXSAuthRequirement>
)
