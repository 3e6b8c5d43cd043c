package com.belrelia.sdk.proximity.helpers

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.annotation.RequiresPermission
import com.belrelia.sdk.proximity.AXSProximity
import com.belrelia.sdk.proximity.api.ProximityRepository
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.yield
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Registers geofences around the current location and delivers their transitions
 * to [ProximityBroadcastReceiver].
 */
class GeofenceHelper(private val context: Context, internal val proximity: ProximityRepository) {
    private var asyncJob: Job? = null
    private var geoPendingIntent: PendingIntent
    private var geoClient: GeofencingClient? = null

    /**
     * One fixed PendingIntent (request code 0) identifies this helper's geofences, so remove and
     * add calls address the same set.
     */
    init { geoPendingIntent = PendingIntent.getBroadcast(context, 0,
        Intent(context, ProximityBroadcastReceiver::class.java),
        // Mutable: location services fill in the transition's extras, and Android 12 and later refuse a PendingIntent
        // without a mutability flag (it had none).
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE) }

    /**
     * Resumes with the completed Task itself rather than its result, so callers must check
     * isSuccessful or result; failures are not thrown here.
     */
    suspend fun <T> Task<T>.await() : Task<T> = coroutineScope {
        suspendCancellableCoroutine<Task<T>> { continuation ->
            addOnCompleteListener { continuation.resume(it) }
        }
    }

    // getGeofences(location): see GeofenceHelperGetGeofences.kt (it reads [proximity]).

    @RequiresPermission(ACCESS_FINE_LOCATION)
    suspend fun getLocation() = coroutineScope {
        val loc  = LocationServices.getFusedLocationProviderClient(context).lastLocation.await()
        // May be null when the provider has no cached fix, which the retry loop in start() relies
        // on.
        if (loc.isSuccessful) loc.result else null
    }

    /**
     * Resolves the last location and its geofences, then starts geofencing.
     * Each step is retried every minute until it succeeds.
     */
    @RequiresPermission(ACCESS_FINE_LOCATION)
    fun start() {
        val eh = CoroutineExceptionHandler { _, throwable ->
            AXSProximity.logE(TAG, "geofencing failed: $throwable")
        }
        // A fresh Job per start lets stop() cancel only the loop it launched; calling start()
        // again cancels the earlier loop first.
        asyncJob?.cancel()
        asyncJob = Job()
        (GlobalScope + asyncJob!! + eh).launch(Dispatchers.Main) {
            AXSProximity.logI(TAG, "resolving current/last location")
            var loc: Location?
            do {
                loc = getLocation()
                if (loc == null) {
                    AXSProximity.logE(TAG, "unable to get location")
                    // Retries every 60 seconds (60 * 1000 ms) until a location is available.
                    delay(60 * 1000)
                }
            } while (loc == null)
            // Lets a cancellation from stop() take effect between steps before the next network or
            // location call.
            yield()
            AXSProximity.logI(TAG, "resolving geofences")
            var gfs: List<Geofence>?
            do {
                gfs = getGeofences(loc)
                if (gfs.isNullOrEmpty()) {
                    AXSProximity.logE(TAG, "unable to get geofences")
                    delay(60 * 1000)
                }
            } while (gfs.isNullOrEmpty())
            yield()
            AXSProximity.logI(TAG, "starting geofencing")
            var started: Boolean
            do {
                started = startGeofencing(gfs)
                if (!started) {
                    AXSProximity.logE(TAG, "unable to start geofencing")
                    delay(60 * 1000)
                }
            } while (!started)
            AXSProximity.logI(TAG, "geofencing is started")

        }
    }

    /**
     * Replaces any registered geofences with [geofences].
     * @return whether the geofences were added
     */
    @RequiresPermission(ACCESS_FINE_LOCATION)
    suspend fun startGeofencing(geofences: List<Geofence>) = coroutineScope {
        geoClient = LocationServices.getGeofencingClient(context)
        // remove existing
        var status = geoClient!!.removeGeofences(geoPendingIntent).await()
        if (!status.isSuccessful) {
            AXSProximity.logE(TAG, "unable to remove existing geofences")
            return@coroutineScope false
        }
        // An empty list makes this return false; start() fetches the geofences again every minute
        // while the repository returns none.
        if (geofences.isEmpty()) {
            AXSProximity.logI(TAG, "no geofences")
            return@coroutineScope false
        }
        val req = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences)
            .build()
        // INITIAL_TRIGGER_ENTER fires an enter transition at once for fences the device is already
        // inside.
        status = geoClient!!.addGeofences(req, geoPendingIntent).await()
        if (!status.isSuccessful) {
            AXSProximity.logI(TAG, "start failed: ${status.exception}")
        }
        status.isSuccessful
    }

    fun stop() {
        asyncJob?.cancel()
        asyncJob = null
        // Runs even when start() never reached registration, since the client is only set once
        // startGeofencing runs.
        geoClient?.removeGeofences(geoPendingIntent)
        AXSProximity.logI(TAG, "geofencing is stopped")
    }

    companion object {
        private const val TAG = "GeofenceHelper"
    }
}
