/*
 * Holds the reply to a bank account operation; the JSON object under the key message fills the
 * inherited data property.
 */
package com.belrelia.sdk.api.models.user.bank

import com.google.gson.annotations.SerializedName

class AXSOperateBankAccountsResponse(
    @SerializedName("message") override val data: BaseAccountResponseData? = null
) : BaseAccountResponse<BaseAccountResponseData>()
