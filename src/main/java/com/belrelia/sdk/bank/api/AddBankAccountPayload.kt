/*
 * Carries the member, name, routing and account numbers, account type and address sent when adding
 * a bank account; every field may be null.
 */
package com.belrelia.sdk.bank.api

internal data class AddBankAccountPayload(
    val memberId: String?,
    val firstName: String?,
    val lastName: String?,
    val routingNumber: String?,
    val accountNumber: String?,
    val accountType: String?,
    val address1: String?,
    val address2: String?,
    val zipCode: String?,
    val state: String?,
    val city: String?,
)
