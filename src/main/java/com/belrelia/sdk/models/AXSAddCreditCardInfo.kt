/*
 * Holds the billing address and card details entered for adding a new credit card, as plain
 * values.
 */
package com.belrelia.sdk.models

/**
 * billingAddress2 and stateId are the only nullable fields, and type is a raw Int rather than
 * AXSCreditCard.Type.
 */
data class AXSAddCreditCardInfo(
    val countryId: Int,
    val billingAddress1: String,
    val billingAddress2: String?,
    val zipCode: String,
    val stateId: Int?,
    val city: String,
    val type: Int,
    val fullName: String,
    val creditCardNumber: String,
    val expirationMonth: Int,
    val securityCode: String,
    val expirationYear: Int,
)
