package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

/**
 * A predicate that is true only for the VerifyEmail auth requirement, compared by equality.
 */
internal object IsVerifyEmailRequirement : Function1<AXSAuthRequirement, Boolean> {
    override fun invoke(it: AXSAuthRequirement): Boolean = (it == AXSAuthRequirement.VerifyEmail)
}
