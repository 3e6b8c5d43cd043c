/*
 * Ignores the requirements passed in and returns the set from the RemoveRequirement response, so
 * the response alone decides which requirements remain.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

class RemoveRequirementRequirements(private val response: RemoveRequirement.Response) : (Set<AXSAuthRequirement>) -> Set<AXSAuthRequirement> {
        override fun invoke(requirements: Set<AXSAuthRequirement>): Set<AXSAuthRequirement> {
            return response.requirements
        }
    }
