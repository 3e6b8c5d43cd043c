/*
 * Query parameters nested in the geography request body; siteSkinId is sent as "ss".
 */
package com.belrelia.sdk.repositories.impl.user.geography

import com.google.gson.annotations.SerializedName

data class CountryStateQueryParams(
    @SerializedName("ss")
    val siteSkinId: Int,
    val clientId: Int,
    val axsAppId: String,
    val siteId: Int
)
