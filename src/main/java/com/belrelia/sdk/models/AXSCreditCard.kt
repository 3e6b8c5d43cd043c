/*
 * Models a saved card by id, last digits, expiry and brand type.
 */
package com.belrelia.sdk.models

import java.io.Serializable

data class AXSCreditCard(
    val id: String,
    val lastDigits: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val type: Type
): Serializable {
    enum class Type(val code: Int, val pattern: Regex? = null) {
        Unknown(-1),
        Visa(1, "^4[0-9]{6,}$".toRegex()),
        MasterCard(2, "^5[1-5][0-9]{5,}$".toRegex()),
        AmericanExpress(3, "^3[47][0-9]{5,}$".toRegex()),
        /**
         * Discover needs 6011 or 65 plus two digits, so 6500123 matches and 6400123 does not.
         */
        Discover(4, "^6(?:011|5[0-9]{2})[0-9]{3,}$".toRegex());
    }
}
