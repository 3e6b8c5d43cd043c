/*
 * Gson model of the balance reply that plugs into BaseAccountResponse, with the amount carried in
 * a nested Balance payload.
 */
package com.belrelia.sdk.bank.api

import com.google.gson.annotations.SerializedName

class AXSGetBalanceResponse(
    @SerializedName("balance")
    override val data: AXSGetBalanceResponse.Balance?,
) : BaseAccountResponse<AXSGetBalanceResponse.Balance>() {

    val balance: Float
        get() {
            val data: AXSGetBalanceResponse.Balance? = data
            // A missing "balance" object yields 0.0f rather than null.
            return if (data != null) data.balance else 0.0f
        }

    class Balance(
        @SerializedName("Balance")
        internal val balance: Float,
    ) : BaseAccountResponseData()
}
