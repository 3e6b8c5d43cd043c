/*
 * Removes one requirement, fixed at construction, from a mutable set and returns that same set
 * object, so the caller sees the change either way.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

class ClearRequirement(private val requirement: AXSAuthRequirement): (MutableSet<AXSAuthRequirement>)->MutableSet<AXSAuthRequirement> {
    override fun invoke(requirements: MutableSet<AXSAuthRequirement>): MutableSet<AXSAuthRequirement> {
        // If the requirement is not in the set, the set stays unchanged and no error is raised.
        requirements.remove(requirement)
        return requirements
    }
}
