/*
 * JSON body for the country and state lookups: SerializedName maps fields to snake_case keys,
 * query_parameters nests CountryStateQueryParams, and token may be null.
 */
package com.belrelia.sdk.repositories.impl.user.geography

import com.google.gson.annotations.SerializedName

data class GetCountriesStatesPayload(
    @SerializedName("user_access_token")
    val token: String?,
    @SerializedName("user_email")
    val email: String,
    val method: String,
    val path: String,
    @SerializedName("flash_member_id")
    val memberId: String,
    @SerializedName("flash_region")
    val region: String,
    @SerializedName("query_parameters")
    val countryStateQueryParams: CountryStateQueryParams
)
