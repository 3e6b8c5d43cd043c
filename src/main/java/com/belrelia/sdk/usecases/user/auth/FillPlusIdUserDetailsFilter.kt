/*
 * Returns a new set without any PlusIdUserDetails requirement; the input set is left as it was,
 * and an empty input gives an empty set.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

object FillPlusIdUserDetailsFilter : (Set<AXSAuthRequirement>) -> Set<AXSAuthRequirement> {
        override fun invoke(req: Set<AXSAuthRequirement>): Set<AXSAuthRequirement> {
            return req.filterNot { it is AXSAuthRequirement.PlusIdUserDetails }.toSet()
        }
    }
