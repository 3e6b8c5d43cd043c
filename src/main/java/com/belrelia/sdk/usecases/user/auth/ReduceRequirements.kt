/*
 * Makes a state transform that replaces the whole requirement set with the set given at
 * construction; the old requirements are dropped rather than merged.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

class ReduceRequirements(private val requirements: Set<AXSAuthRequirement>) : (AuthFlow.State) -> AuthFlow.State {
        override fun invoke(state: AuthFlow.State): AuthFlow.State {
            return state.copy(requirements = requirements)
        }

    }
