/*
 * Immutable pair of a user and a Float balance that formatRoute turns into a transfer route.
 */
package com.belrelia.sdk.resale.navigation

import com.belrelia.sdk.auth.models.AXSFlashUser

data class TransferSalesBalanceArgs(
    val user: AXSFlashUser,
    val balance: Float,
)
