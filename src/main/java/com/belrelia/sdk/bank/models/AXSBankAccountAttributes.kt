package com.belrelia.sdk.bank.models

import com.belrelia.sdk.auth.models.AXSBankAccount

/**
 * Represents all the information required to associate a bank account to a consumer profile
 *
 * @property firstName Account holder's first name
 * @property lastName Account holder's last name
 * @property routingNumber The bank's routing number
 * @property accountNumber The bank account's number
 * @property accountType The type of bank account of the present bank account
 * @property address1 An address line
 * @property address2 An alternative address line
 * @property zipCode Associated consumer address's postal code
 * @property state Associated consumer address's state
 * @property city Associated consumer address's city
 */
data class AXSBankAccountAttributes(
    val firstName: String,
    val lastName: String,
    val routingNumber: String,
    val accountNumber: String,
    val accountType: AXSBankAccount.Type,
    val address1: String,
    val address2: String?,
    val zipCode: String?,
    val state: String?,
    val city: String
)
