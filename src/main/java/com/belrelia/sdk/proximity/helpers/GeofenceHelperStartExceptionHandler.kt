/*
 * Coroutine exception handler for geofence helper work that logs each failure through
 * AXSProximity, except cancellations.
 */
package com.belrelia.sdk.proximity.helpers

import com.belrelia.sdk.proximity.AXSProximity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.concurrent.CancellationException

internal class GeofenceHelperStartExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Cancellation is the normal way a coroutine stops, so it is not logged as an error.
        if (exception !is CancellationException) {
            AXSProximity.logE("GeofenceHelper", "async<$context>:: $exception")
        }
    }
}
