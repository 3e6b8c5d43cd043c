package com.belrelia.sdk.auth.legacy.managers

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AuthStatus

/**
 * Represents the result of an authentication attempt: the resulting [status]
 * together with the set of [AXSAuthRequirement]s that go with it.
 */
data class AXSAuthResult(
    val status: AuthStatus,
    val requirements: Set<AXSAuthRequirement>
)
