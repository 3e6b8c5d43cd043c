/*
 * Names which member's settlement method to delete, with the method id held as a string.
 */
package com.belrelia.sdk.bank.api

data class DeleteBankAccountPayload(
    val memberId: Long,
    val settlementMethodId: String
)
