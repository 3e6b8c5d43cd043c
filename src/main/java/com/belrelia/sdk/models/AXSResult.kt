package com.belrelia.sdk.models

/**
 * A result that holds its [data], or the [error] that kept it from being made.
 */
data class AXSResult<out Data, out Error>(
    val data: Data?,
    val error: Error? = null,
)
