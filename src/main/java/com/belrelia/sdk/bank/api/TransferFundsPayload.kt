/*
 * Describes a transfer amount for a member's settlement method, with special instructions
 * defaulting to empty but allowed to be null.
 */
package com.belrelia.sdk.bank.api

internal data class TransferFundsPayload(
    val memberId: Long,
    val settlementMethodId: String,
    val amount: Double,
    val specialInstructions: String? = ""
)
