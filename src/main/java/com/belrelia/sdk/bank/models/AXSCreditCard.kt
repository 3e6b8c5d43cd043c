package com.belrelia.sdk.bank.models

import java.io.Serializable

/**
 * Represents a credit card bound to a consumer profile
 *
 * @property id The unique identifier of the credit card
 * @property lastDigits The last digits of the credit card's number
 * @property expirationMonth The credit card's expiration month
 * @property expirationYear The credit card's expiration year
 * @property type The credit card's type
 */
data class AXSCreditCard(
    val id: String,
    val lastDigits: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val type: Type
) : Serializable {
    /**
     * Represents the type of credit card
     *
     * @property code The corresponding code associated with the present credit card type
     * @property pattern The pattern that matches card's numbers of the present credit card type
     */
    enum class Type(val code: String, val pattern: Regex? = null) {
        /**
         * The credit card's type is unknown
         */
        Unknown(code = ""),

        /**
         * The credit card's type is VISA
         */
        Visa(code = "VISA", pattern = Regex(pattern = "^4[0-9]{6,}$")),

        /**
         * The credit card's type is MASTER CARD
         */
        MasterCard(code = "MASTERCARD", pattern = Regex(pattern = "^5[1-5][0-9]{5,}$")),

        /**
         * The credit card's type is AMERICAN EXPRESS
         */
        AmericanExpress(code = "AMEX", pattern = Regex(pattern = "^3[47][0-9]{5,}$")),

        /**
         * The credit card's type is DISCOVER
         */
        Discover(code = "DISCOVER", pattern = Regex(pattern = "^6(?:011|5[0-9]{2})[0-9]{3,}$"))
        /**
         * Unknown has no pattern, so matching against it is skipped; every pattern requires at
         * least seven digits, so shorter numbers match no type. Discover accepts numbers starting
         * 6011 or 65, Amex 34 or 37, MasterCard 51 to 55.
         */
        ;
    }
}
