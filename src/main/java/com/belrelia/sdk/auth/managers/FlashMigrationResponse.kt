/*
 * Pairs a user profile with a set of authentication requirements in one value.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.models.AXSUserProfile

data class FlashMigrationResponse(
    val profile: AXSUserProfile,
    val requirements: Set<AXSAuthRequirement>
)
