/*
 * Copies the badge list and the optional venue URL out of BadgesData once, when the model is
 * built, so the fragment can read them.
 */
package com.belrelia.android.ui.content.other.details.event.vaccination

import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.ui.base.template.BaseViewModel

internal class VaccinationConsentViewModel(data: BadgesData) : BaseViewModel() {
    val safetyBadges: List<AXSSafetyIcon> = data.badges
    val safetyUrl: String? = data.venueUrl
}
