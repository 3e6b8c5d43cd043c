/*
 * Holds the error messages and status code shared by bank account replies; the class is open, so
 * other payload types can extend it.
 */
package com.belrelia.sdk.api.models.user.bank

import com.google.gson.annotations.SerializedName

open class BaseAccountResponseData (
    @SerializedName("ErrorMessages")
    val errorMessages: List<String>? = null,
    @SerializedName("StatusCode")
    val statusCode: Int = 0
)
