package com.belrelia.sdk.core.utils

/**
 * Gives [value] after the receiver has been worked out, e.g. `handle().so(true)`.
 */
fun <T> Any?.so(value: T): T = value
