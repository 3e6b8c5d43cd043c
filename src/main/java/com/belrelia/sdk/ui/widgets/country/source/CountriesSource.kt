/*
 * Defines lookups of countries by phone code or abbreviation, a default country, and parsing of a
 * number string into a nullable AXSPhoneNumber.
 */
package com.belrelia.sdk.ui.widgets.country.source

import com.belrelia.sdk.shared.models.AXSPhoneNumber
import com.belrelia.sdk.ui.widgets.country.models.Country

interface CountriesSource {
    fun getCountries(): List<Country>
    fun getByPhoneCode(code: Int): Country
    fun getByAbbreviation(abbreviation: String): Country
    fun getDefaultCountry(): Country
    fun parsePhoneNumber(number: String): AXSPhoneNumber?
}
