package com.belrelia.sdk.api.models.user

import com.google.gson.annotations.SerializedName

/**
 * Generic http error object
 */
data class Error(
        @field:SerializedName("error_description")
        val errorDescription: String?,
        @field:SerializedName("message")
        val message: String?
)
