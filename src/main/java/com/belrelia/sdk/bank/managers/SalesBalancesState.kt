/*
 * Holds an AXSFlashUser and a Float balance as one immutable value.
 */
package com.belrelia.sdk.bank.managers

import com.belrelia.sdk.auth.models.AXSFlashUser

data class SalesBalancesState(
    val user: AXSFlashUser,
    val balance: Float
)
