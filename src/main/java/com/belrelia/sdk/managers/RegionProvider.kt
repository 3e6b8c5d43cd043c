package com.belrelia.sdk.managers

import android.content.Context
import com.belrelia.sdk.ui.widgets.country.source.CountriesSource

/**
 * Bound once in AXSModuleBase with the countries that the SDK knows.
 */
class RegionProvider(private val context: Context, private val countriesSource: CountriesSource)
