package com.belrelia.sdk.core.utils

/**
 * Runs [block] and gives [default] when it throws.
 */
inline fun <T> tryOrElse(block: () -> T, default: T): T = try {
    block()
} catch (e: Exception) {
    default
}
