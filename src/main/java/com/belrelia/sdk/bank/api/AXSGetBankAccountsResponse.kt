/*
 * Gson model of the bank-accounts list reply, built on BaseAccountResponse with an AccountsData
 * payload holding the accounts and the member ID.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.google.gson.annotations.SerializedName

class AXSGetBankAccountsResponse(
    @SerializedName("bankAccounts")
    override val data: AXSGetBankAccountsResponse.AccountsData?,
) : BaseAccountResponse<AXSGetBankAccountsResponse.AccountsData>() {
    val accounts: List<AXSBankAccount>?
        get() {
            // This is null when the "bankAccounts" object is absent or when its "Accounts" list is
            // absent.
            return data?.accounts
        }

    class AccountsData(
        @SerializedName("Accounts")
        internal var accounts: List<AXSBankAccount>?,
        @SerializedName("MemberID")
        internal var memberId: Long?
    ) : BaseAccountResponseData()
}
