package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

/**
 * A predicate that is true only for the MarketingConsent auth requirement, compared by equality.
 */
internal object IsMarketingConsentRequirement : (AXSAuthRequirement) -> Boolean {
    override fun invoke(it: AXSAuthRequirement): Boolean = (it == AXSAuthRequirement.MarketingConsent)
}
