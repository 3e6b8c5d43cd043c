/*
 * Holds error messages and a status code under capitalized JSON names, defaulting to null and 0.
 */
package com.belrelia.sdk.bank.api

import com.google.gson.annotations.SerializedName

open class BaseAccountResponseData(
    @SerializedName("ErrorMessages")
    val errorMessages: List<String>? = null,
    @SerializedName("StatusCode")
    val statusCode: Int = 0
)
