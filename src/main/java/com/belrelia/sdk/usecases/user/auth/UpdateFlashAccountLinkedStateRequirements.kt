/*
 * Builds a requirement transform from a use-case result: it ignores the requirements passed in and
 * returns the set carried by the result.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.usecases.base.UseCase

class UpdateFlashAccountLinkedStateRequirements(private val response: UseCase.Result<*>) : (Set<AXSAuthRequirement>) -> Set<AXSAuthRequirement> {
        override fun invoke(requirements: Set<AXSAuthRequirement>): Set<AXSAuthRequirement> {
            // The data must be an UpdateAccountMigrationRequirement.Response, or the cast throws
            // when the transform runs.
            return (response.data as UpdateAccountMigrationRequirement.Response).requirements
        }
    }
