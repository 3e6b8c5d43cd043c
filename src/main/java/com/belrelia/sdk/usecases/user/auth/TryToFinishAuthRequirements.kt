/*
 * Ignores the requirements passed in and returns the set from the FinishAuthProcess response, so
 * the response alone decides what is still required.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

class TryToFinishAuthRequirements(private val result: FinishAuthProcess.Response) : (Set<AXSAuthRequirement>) -> Set<AXSAuthRequirement> {
        override fun invoke(requirements: Set<AXSAuthRequirement>): Set<AXSAuthRequirement> {
            return result.requirements
        }
    }
