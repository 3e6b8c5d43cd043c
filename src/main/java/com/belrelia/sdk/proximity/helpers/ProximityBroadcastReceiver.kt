/*
 * Receives geofence intents from Play services location. It turns enter, exit and dwell
 * transitions into AXSRegionAction values and passes each one with its event to
 * AXSProximity.track. When the event reports an error, it logs the error code instead.
 */
package com.belrelia.sdk.proximity.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.proximity.AXSProximity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

public class ProximityBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ProximityBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Returns quietly when the intent is null or fromIntent yields no event.
        val geofencingEvent = GeofencingEvent.fromIntent(intent ?: return) ?: return
        if (geofencingEvent.hasError()) {
            AXSProximity.logE(TAG, "Geofence error with code : ${geofencingEvent.errorCode}")
        } else {
            // map the transition type to a region action
            when (geofencingEvent.geofenceTransition ) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> AXSRegionAction.Enter
                Geofence.GEOFENCE_TRANSITION_EXIT -> AXSRegionAction.Exit
                Geofence.GEOFENCE_TRANSITION_DWELL -> AXSRegionAction.Dwell
                else -> null
            }?.let {
                // Any other transition type maps to null, so this block is skipped and nothing is
                // logged or tracked.
                AXSProximity.logI(TAG, "geofence action: [$it]")
                AXSProximity.track(it, geofencingEvent)
            }
        }
    }
}
