package com.belrelia.sdk.models

import java.io.Serializable

/**
 * A phone number saved on the user's account, with the id the account knows it by.
 */
data class AXSAccountPhoneNumber(
    val id: String?,
    val countryCode: Int?,
    val number: String?,
) : Serializable
