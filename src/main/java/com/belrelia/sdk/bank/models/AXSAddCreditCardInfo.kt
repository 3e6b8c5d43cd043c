/*
 * Carries a card number, holder name and billing address for adding a credit card.
 */
package com.belrelia.sdk.bank.models

/**
 * Only billingAddress2 may be null; expiry month and year are unchecked Ints.
 */
data class AXSAddCreditCardInfo(
    val country: String,
    val billingAddress1: String,
    val billingAddress2: String?,
    val zipCode: String,
    val state: String,
    val city: String,
    val type: String,
    val fullName: String,
    val creditCardNumber: String,
    val expirationMonth: Int,
    val expirationYear: Int
)
