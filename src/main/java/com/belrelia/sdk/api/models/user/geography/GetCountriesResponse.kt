/*
 * Holds the list of countries that Gson reads from the Countries key of a reply.
 */
package com.belrelia.sdk.api.models.user.geography

import com.belrelia.sdk.models.AXSCountry
import com.google.gson.annotations.SerializedName

data class GetCountriesResponse(
    @SerializedName("Countries") val countries: List<AXSCountry>
)
