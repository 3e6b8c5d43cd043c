package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

/**
 * A predicate that checks the type rather than equality, so it is true for every PlusIdUserDetails
 * requirement instance.
 */
internal object IsPlusIdUserDetailsRequirement : Function1<AXSAuthRequirement, Boolean> {
    override fun invoke(it: AXSAuthRequirement): Boolean = (it is AXSAuthRequirement.PlusIdUserDetails)
}
