/*
 * Wraps the Gimbal place SDK. init sets the API key and marks the helper ready, and start and stop
 * do nothing until then. start registers a single listener that forwards visit starts and ends to
 * AXSProximity.track as Enter and Exit, then begins monitoring. stop halts monitoring and detaches
 * that listener.
 */
package com.belrelia.sdk.proximity.helpers

import android.app.Application
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.proximity.AXSProximity
import com.ralrelix.android.Gimbal
import com.ralrelix.android.PlaceEventListener
import com.ralrelix.android.PlaceManager
import com.ralrelix.android.Visit

internal class GimbalHelper {

    companion object {
        private const val TAG = "GimbalHelper"
    }

    /**
     * Only init sets this to true, and stop never resets it.
     */
    var isInitialized: Boolean = false
        private set

    private var placeListener: PlaceEventListener? = null

    fun init(application: Application, apiKey: String) {
        Gimbal.setApiKey(application, apiKey)
        isInitialized = true
    }

    public fun start() {
        if (!isInitialized) {
            AXSProximity.logI(TAG, "gimbal is not initialized, ignoring start command")
            return
        }

        PlaceManager.getInstance().apply {
            // Any listener from an earlier start is removed before a new one is made, so repeated
            // starts leave one listener and each visit is tracked once.
            placeListener?.let { removeListener(it) }
            placeListener = object : PlaceEventListener() {
                override fun onVisitStart(visit: Visit) {
                    AXSProximity.track(AXSRegionAction.Enter, visit)
                }

                override fun onVisitEnd(visit: Visit) {
                    AXSProximity.track(AXSRegionAction.Exit, visit)
                }
            }

            addListener(placeListener)
            startMonitoring()
            AXSProximity.logI(TAG, "gimbal is started")
        }
    }

    public fun stop() {
        if (!isInitialized) {
            return
        }

        PlaceManager.getInstance()
            .apply {
                stopMonitoring()
                // The field still holds the removed listener afterwards, and the next start
                // removes it again before replacing it.
                placeListener?.apply { removeListener(this) }
                AXSProximity.logI(TAG, "gimbal is stopped")
            }
    }
}
