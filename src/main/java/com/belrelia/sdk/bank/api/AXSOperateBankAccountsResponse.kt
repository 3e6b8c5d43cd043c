/*
 * Reply model for bank-account operations: the "message" body is read as a bare
 * BaseAccountResponseData and is null by default.
 */
package com.belrelia.sdk.bank.api

import com.google.gson.annotations.SerializedName

class AXSOperateBankAccountsResponse(
    @SerializedName("message")
    override val data: BaseAccountResponseData? = null,
) :
    BaseAccountResponse<BaseAccountResponseData>()
