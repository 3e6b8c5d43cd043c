package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

/**
 * A predicate that is true only for the Migration requirement, compared by equality.
 */
internal object IsMigrationRequirement : (AXSAuthRequirement) -> Boolean {
    override fun invoke(it: AXSAuthRequirement): Boolean = (it == AXSAuthRequirement.Migration)
}
