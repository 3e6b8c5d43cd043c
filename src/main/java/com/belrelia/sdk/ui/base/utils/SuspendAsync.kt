package com.belrelia.sdk.ui.base.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Turns a callback API into a suspending call: [block] gets a continuation to call with the
 * result. Only the first call counts.
 */
suspend fun <T> suspendAsync(block: (cont: (T) -> Unit) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        block { result ->
            if (continuation.isActive) continuation.resume(result)
        }
    }

/**
 * As [suspendAsync], giving null when no result came within [timeout] milliseconds.
 */
suspend fun <T> suspendAsync(timeout: Long, block: (cont: (T) -> Unit) -> Unit): T? =
    withTimeoutOrNull(timeout) { suspendAsync(block) }
