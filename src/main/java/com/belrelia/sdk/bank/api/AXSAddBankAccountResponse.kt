/*
 * Gson model of the reply to adding a bank account: the "message" object wraps the new account
 * under "Account".
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.google.gson.annotations.SerializedName

data class AXSAddBankAccountResponse (
    @SerializedName("message") val bankAccount: BankAccount
) {
    data class BankAccount(
        @SerializedName("Account") val account: AXSBankAccount
    )
}
