package com.belrelia.sdk.ui.widgets.country.parsers

import com.belrelia.sdk.shared.models.AXSPhoneNumber
import com.belrelia.sdk.ui.widgets.country.models.Country

internal class PhoneNumberParser(
	private val countries : List<Country>,
	private val validator : PhoneNumberValidator
) {

	/**
	 * Parses a phone number string to extract the country code and the subscriber number.
	 *
	 * The function first cleans the input number by removing parentheses, dashes, plus signs and
	 * spaces. It then attempts to match the cleaned number with a country code from the provided
	 * list of countries, starting with the highest country codes.
	 * If a matching country code is found, the function returns an [AXSPhoneNumber] object
	 * containing the country code and the remaining subscriber number.
	 *
	 * If the initial validation fails or no matching country code is found, the function returns null.
	 *
	 * @param number The phone number string to be parsed.
	 * @return An [AXSPhoneNumber] object containing the country code and subscriber number,
	 *         or null if the number is invalid or no matching country code is found.
	 */
	fun parse(number : String) : AXSPhoneNumber? {
		// Validation runs on the raw input before the separators are stripped.
		if (!validator.isPhoneNumberValid(number)) return null

		val cleanString = number
			.replace("(", "")
			.replace(")", "")
			.replace("-", "")
			.replace("+", "")
			.replace(" ", "")


		// Longer codes are tried first so a short code cannot shadow a longer one. For example,
		// with codes 4 and 44, "447911123456" matches 44. An empty country list returns null.
		val code = countries
			.sortedByDescending { it.phoneCode }
			.firstOrNull { cleanString.startsWith(it.phoneCode.toString()) }?.phoneCode ?: return null

		// The code is already a prefix, so replaceFirst removes exactly that prefix. For example,
		// "447911123456" becomes "7911123456".
		val number = cleanString.replaceFirst(code.toString(), "")

		return AXSPhoneNumber(
			code, number
		)
	}
}
