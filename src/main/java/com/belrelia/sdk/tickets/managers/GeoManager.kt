/*
 * Builds the country list from Android resources. It always returns a single default country,
 * whose states come from a string array of '|'-separated entries.
 */
package com.belrelia.sdk.tickets.managers

import android.content.Context
import com.belrelia.sdk.base.ui.R
import com.belrelia.sdk.managers.BaseManager
import com.belrelia.sdk.tickets.models.AXSCountry
import com.belrelia.sdk.tickets.models.AXSState

class GeoManager(private val context: Context) : BaseManager() {

    fun getCountries(): List<AXSCountry> {
        // Each entry must contain '|', or it[1] throws. Parts after the second are dropped.
        val states = context.resources.getStringArray(R.array.axs_us_states).map { it.split("|") }
            .map { AXSState(it[0], it[1]) }

        val defaultCountryId = context.getString(com.belrelia.sdk.tickets.R.string.default_country_value)
        val defaultCountryLabel = context.getString(com.belrelia.sdk.tickets.R.string.default_country_label)

        return listOf(
            AXSCountry(
                id = defaultCountryId,
                name = defaultCountryLabel,
                states = states
            )
        )
    }

}
