package com.belrelia.sdk.utils

/**
 * Runs [block] and gives null when it throws.
 */
inline fun <T> tryOrNull(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}
