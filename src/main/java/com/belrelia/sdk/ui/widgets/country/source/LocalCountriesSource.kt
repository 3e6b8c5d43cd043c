/*
 * Builds the country list once from a string array resource, then answers lookups from it. Both
 * lookups fall back to the US entry, so they never return null. Phone parsing is handed to a
 * parser built from the same list.
 */
package com.belrelia.sdk.ui.widgets.country.source

import android.content.Context
import com.belrelia.sdk.shared.models.AXSPhoneNumber
import com.belrelia.sdk.ui.widgets.country.R
import com.belrelia.sdk.ui.widgets.country.models.Country
import com.belrelia.sdk.ui.widgets.country.parsers.PhoneNumberParser
import com.belrelia.sdk.ui.widgets.country.parsers.PhoneNumberValidator
import java.util.Locale

class LocalCountriesSource(context: Context) : CountriesSource {

    /**
     * Each entry splits on "|"; a field 1 that is not numeric, or fewer than three fields, throws.
     * For example, "x|44|y|z" gives phone code 44 and true, since a fourth field exists.
     */
    private val countries =
        context.resources.getStringArray(R.array.axs_countries).map { it.split("|") }
            .map { Country(it[0], it[1].toInt(), it[2], (it.getOrNull(3) != null)) }

    /**
     * This must stay below countries, or getCountries() would return null while the object is
     * being built.
     */
    private val parser = PhoneNumberParser(getCountries(), PhoneNumberValidator())

    override fun getCountries(): List<Country> = countries

    /**
     * Throws NoSuchElementException if no entry has abbr "US".
     */
    override fun getDefaultCountry(): Country = getCountries().first { it.abbr == "US" }

    override fun getByPhoneCode(code: Int): Country =
        getByPredicate { it.phoneCode == code } ?: getDefaultCountry()

    override fun getByAbbreviation(abbreviation: String): Country =
        getByPredicate { it.abbr == abbreviation } ?: getDefaultCountry()

    override fun parsePhoneNumber(number: String): AXSPhoneNumber? = parser.parse(number)

    // Prefers the match for the device locale, then a main choice, then the first match.
    private fun getByPredicate(predicate: (Country) -> Boolean): Country? {
        val countriesFiltered = getCountries().filter(predicate)
        // The comparison ignores case. If several entries share code 1 and the device country is
        // CA, the CA entry wins.
        val countryLocale = Locale.getDefault().country
        val locationCountry = countriesFiltered.firstOrNull { it.abbr.equals(countryLocale, true) }

        return locationCountry ?: countriesFiltered.firstOrNull { it.mainChoice }
        ?: countriesFiltered.firstOrNull()
    }
}
