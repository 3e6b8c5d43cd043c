/*
 * Pairs a user profile with the set of auth requirements returned by a flash migration.
 */
package com.belrelia.sdk.auth.legacy.managers

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.models.AXSUserProfile

internal data class FlashMigrationResponse(
    val profile: AXSUserProfile,
    val requirements: Set<AXSAuthRequirement>
)
