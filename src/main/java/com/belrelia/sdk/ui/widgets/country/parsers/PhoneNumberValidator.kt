package com.belrelia.sdk.ui.widgets.country.parsers

import android.util.Patterns

/**
 * matches() requires the whole string to fit Patterns.PHONE; a phone number embedded in other text
 * is rejected.
 */
internal class PhoneNumberValidator {

	/**
	 * Checks if the provided phone number is valid according to the default [Patterns.PHONE] regex.
	 *
	 * @param number The phone number to validate.
	 * @return `true` if the phone number is valid, `false` otherwise.
	 */
	fun isPhoneNumberValid(number : String) : Boolean = Patterns.PHONE.pattern().toRegex().matches(number)
}
