/*
 * Gson maps the JSON keys donationConfirmMessage and learnMoreUrl onto the msg and url properties.
 */
package com.belrelia.sdk.ui.content.tickets.details.donations

import com.google.gson.annotations.SerializedName

data class Charity(@SerializedName("id") val id: String, @SerializedName("donationConfirmMessage") val msg: String?, @SerializedName("learnMoreUrl") val url: String?)
