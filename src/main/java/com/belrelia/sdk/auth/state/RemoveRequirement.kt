package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

/**
 * Removes a specific requirement from a set of requirements.
 *
 * @property requirement The requirement to remove from the set.
 */
internal class RemoveRequirement(private val requirement: AXSAuthRequirement)
    : Function1<MutableSet<AXSAuthRequirement>, MutableSet<AXSAuthRequirement>> {
    override fun invoke(it: MutableSet<AXSAuthRequirement>): MutableSet<AXSAuthRequirement> {
        // Mutates and returns the same set; removing an absent requirement leaves it unchanged.
        it.remove(requirement)
        return it
    }
}
