/*
 * Holds transfer details; specialInstructions defaults to empty but also accepts null.
 */
package com.belrelia.sdk.repositories.impl.user.bank

data class TransferFundsPayload(
    val memberId: Long,
    val settlementMethodId: String,
    val amount: Float,
    val specialInstructions: String? = ""
)
