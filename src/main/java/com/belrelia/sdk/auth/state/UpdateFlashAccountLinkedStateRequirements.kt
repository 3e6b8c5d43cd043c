package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.managers.FlashMigrationResponse

/**
 * Replaces the auth requirements with the ones returned after linking an account.
 *
 * @property response The [FlashMigrationResponse] that contains the new requirements.
 */
internal class UpdateFlashAccountLinkedStateRequirements(private val response: FlashMigrationResponse)
    : Function1<Set<AXSAuthRequirement>, Set<AXSAuthRequirement>> {
    override fun invoke(it: Set<AXSAuthRequirement>): Set<AXSAuthRequirement> {
        // Ignores the current set entirely; the response's requirements fully replace it, even
        // when empty.
        return response.requirements
    }
}
