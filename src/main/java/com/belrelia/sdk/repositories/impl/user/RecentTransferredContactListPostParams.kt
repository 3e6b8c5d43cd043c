/*
 * Gson request body for the recent transferred contacts lookup; Gson's default settings leave a
 * null memberId out of the JSON.
 */
package com.belrelia.sdk.repositories.impl.user

import com.google.gson.annotations.SerializedName

internal data class RecentTransferredContactListPostParams(
    @SerializedName("MemberId") val memberId: Long?,
    @SerializedName("SiteSkinId") val siteSkinId: Int
)
