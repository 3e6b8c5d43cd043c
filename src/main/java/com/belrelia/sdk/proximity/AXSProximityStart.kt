/*
 * Blocks proximity startup until two conditions hold, in order: the push token is linked, then
 * fine location permission is granted. Each condition is retried every minute, with no limit. Only
 * then are the two helpers started and the monitoring flags switched. The function suspends
 * throughout, so cancelling its coroutine ends either wait loop.
 */
package com.belrelia.sdk.proximity

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal suspend fun AXSProximity.startProximity() {
    logI("AXSProximity", "updating push token")

    /**
     * make sure the push client is linked before starting monitoring
     */
    while (!isPushTokenUpdate) {

        // A new token task is requested on every retry, so a failed fetch is requested
        // again.
        val task = FirebaseMessaging.getInstance().token
        val token = try {
            task.await()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the coroutine stops the loop instead of
            // counting as a failed fetch.
            throw e
        } catch (e: Exception) {
            // Any other fetch failure becomes a null token, which leads to the log-and-wait branch
            // below.
            null
        }
        val result = token?.let {
            // The link call runs on the IO dispatcher. Its pair holds the response first and the
            // client id second.
            withContext(Dispatchers.IO) { linkPushToken(token) }
        }

        val response = result?.first
        val clientId = result?.second
        // Success needs both response data and a client id; either one missing counts as a failure
        // and is retried.
        if ((response?.data != null) && (clientId != null)) {
            logI("AXSProximity", "push token linked")
            isPushTokenUpdate = true
            analyticsProvider.identifyPushClient(clientId)

        } else {
            logE("AXSProximity", "fail to link push token: ${response?.error?.message}")
            // 60000 ms is one minute between attempts.
            delay(60000)
        }
    }
    logI("AXSProximity", "validate permissions")

    /**
     * make sure permission are granted to start the service
     */
    while (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        logE("AXSProximity", "android.Manifest.permission.ACCESS_FINE_LOCATION needs to be granted in order to use the proximity SDK")
        delay(60000)
    }
    // Checks for cancellation after the waits and before the helpers start.
    yield()

    logI("AXSProximity", "proximity SDK started")

    gimbalHelper.start()
    geofenceHelper.start()

    // The flags change only after both helpers' start calls return.
    monitoringStarting = false
    monitoringStarted = true
}
