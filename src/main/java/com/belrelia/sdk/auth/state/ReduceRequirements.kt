/*
 * Returns a copy of an auth state whose requirements are replaced outright by the given set. The
 * new set is not merged with the old requirements.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

internal class ReduceRequirements(private val requirements: Set<AXSAuthRequirement>)
    : Function1<AuthStateManager.State, AuthStateManager.State> {
    override fun invoke(it: AuthStateManager.State): AuthStateManager.State {
        return it.copy(requirements = requirements)
    }
}
