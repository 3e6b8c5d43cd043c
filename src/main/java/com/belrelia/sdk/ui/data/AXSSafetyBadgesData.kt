package com.belrelia.sdk.ui.data

import android.content.Context
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.ui.R

/**
 * The texts of an event's health and safety badges.
 */
object AXSSafetyBadgesData {

    /**
     * The badge's label, by what it asks of the fan.
     */
    fun getLabel(context: Context, icon: AXSSafetyIcon): String = context.getString(
        when (icon.category) {
            AXSSafetyIcon.Category.VaccinationRequired -> R.string.axs_widget_safety_badges_label_vaccination_required
            AXSSafetyIcon.Category.NegativeTestRequired -> R.string.axs_widget_safety_badges_label_negative_test_required
            null -> R.string.axs_widget_safety_badges_label_other
        }
    )

    /**
     * The vaccination requirement as HTML, linking to the venue's safety page when there is one.
     */
    fun getVaccinationRequirementMessage(context: Context, venueUrl: String?): String =
        if (venueUrl.isNullOrBlank()) context.getString(R.string.axs_widget_safety_badges_vaccination_requirement_message)
        else context.getString(R.string.axs_widget_safety_badges_vaccination_requirement_message_link, venueUrl)
}
