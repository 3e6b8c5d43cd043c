/*
 * Holds the list of states that Gson reads from the States key of a reply.
 */
package com.belrelia.sdk.api.models.user.geography

import com.belrelia.sdk.models.AXSState
import com.google.gson.annotations.SerializedName

data class GetStatesResponse(
    @SerializedName("States") val states: List<AXSState>
)
