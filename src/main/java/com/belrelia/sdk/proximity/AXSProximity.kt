package com.belrelia.sdk.proximity

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.core.utils.LogUtils
import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.models.proximity.AXSRegionAction
import com.belrelia.sdk.plugin.base.AXSSDKPlugin
import com.belrelia.sdk.proximity.helpers.CacheManager
import com.belrelia.sdk.proximity.helpers.GeofenceHelper
import com.belrelia.sdk.proximity.helpers.GimbalHelper
import com.belrelia.sdk.usecases.identity.PostIdentityLocation
import com.belrelia.sdk.usecases.notifications.SetPushNotificationsToken
import com.ralrelix.android.Visit
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.module.Module

@SuppressLint("StaticFieldLeak")
object AXSProximity : AXSSDKPlugin, KoinComponent {
    data class ProximityConfig(val token: String)

    private const val TAG = "AXSProximity"
    const val RETRY_TIMEOUT = 60000L

    private lateinit var context: Context
    internal lateinit var config: ProximityConfig
        private set

    override val modules: List<Module> = listOf(proximityModule)

    private val cache by inject<CacheManager>()

    private var initialized = false
    private var asyncJob: Job? = null

    var isMonitoringStarted = false
        private set
    var isMonitoringStarting = false
        private set
    private var isPushTokenUpdate = false

    internal val gimbalHelper by inject<GimbalHelper>()
    internal val geofenceHelper by inject<GeofenceHelper>()

    internal val analyticsProvider by inject<AnalyticsProvider>()

    // The identity and push-token use cases, as the app's Koin context binds them (identityModule, proximityModule).
    private val postIdentityLocation by inject<PostIdentityLocation>()
    private val setPushNotificationsToken by inject<SetPushNotificationsToken>()

    internal fun clearLog() = cache.clearLog()

    internal fun getLog(): ArrayList<String>? = cache.getLog()

    @JvmOverloads
    fun init(application: Application, gimbalApiKey: String? = null) {
        // Marked before the helpers run so startMonitoring() below passes its guard.
        initialized = true
        context = application.applicationContext
        config = ProximityConfig(
            context.getString(R.string.axs_access_token_proximity_production)
        )

        logI(TAG, "init")
        // Gimbal is initialised only when a key is given, though start() still calls
        // gimbalHelper.start() either way.
        gimbalApiKey?.let {
            gimbalHelper.init(application, gimbalApiKey)
        }

        startMonitoring()
    }

    fun stopMonitoring() {
        // Stops when a start is in progress or done; if the coroutine has not yet run, stop()
        // cancels it so the helpers are never started.
        if (isMonitoringStarted || isMonitoringStarting)
            stop()
        else logI(TAG, "Monitoring is not started")
    }

    // suspends until the task completes, resuming with its result or its failure
    suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
        addOnSuccessListener { cont.resume(it) }
        addOnFailureListener { cont.resumeWithException(it) }
        addOnCanceledListener { cont.cancel() }
    }

    internal fun track(action: AXSRegionAction, event: GeofencingEvent) {
        // retrieve the geofence ids
        val ids = mutableListOf<String>()
        // Collects the request ids of every geofence in the event so they can be matched against
        // cached regions by id.
        event.triggeringGeofences?.forEach {
            ids.add(it.requestId)
        }

        // match the regions from the cache/server
        // we need to match server regions because they have names
        val track = cache.regions?.filter { ids.contains(it.id) }
        // Ids with no cached region are dropped, and nothing is tracked when the cache is empty or
        // null.
        track?.forEach {
            track(action, it)
        }
    }

    internal fun track(action: AXSRegionAction, visit: Visit) {
        // we need to build a "fake" Region based on the what we have in out hand (only id/name)
        val region =
            AXSRegion(visit.place.identifier, AXSRegion.Type.Beacon, visit.place.name, null)
        track(action, region)
    }

    private fun track(action: AXSRegionAction, region: AXSRegion) {
        logI(TAG, "request track of [$action/${region.name}]")
        postIdentityLocation.invoke(
            PostIdentityLocation.Request(
                action,
                region,
                System.currentTimeMillis()
            )
        ) {
            logI(TAG, "tracked [$action/${region.name}]")
        }
    }

    private fun start() {
        isMonitoringStarting = true
        // A fresh parent job per start lets stop() cancel this run's coroutine without touching
        // GlobalScope.
        asyncJob = Job()

        val handler = CoroutineExceptionHandler { ctx, ex ->
            if (ex !is CancellationException)
                logE(TAG, "async<$ctx>:: $ex")
        }

        logI(TAG, "starting proximity SDK")
        (GlobalScope + asyncJob!! + handler).launch(Dispatchers.Main) {
            // start geofences and beacons
            geofenceHelper.start()
            gimbalHelper.start()
            // Set only after both helpers have started, so stop() skips the helper stop calls if
            // it runs before this point.
            isMonitoringStarted = true

            // register the push token once
            if (!isPushTokenUpdate) {
                // Suspends on the main dispatcher until the token task completes; if the task
                // fails the coroutine ends with the error and isPushTokenUpdate stays false.
                FirebaseMessaging.getInstance().token.await().let {
                    withContext(Dispatchers.IO) {
                        setPushNotificationsToken(
                            SetPushNotificationsToken.Request(it)
                        ) to it
                    }
                }
                // Set only after the token call returns, so a cancelled or failing run retries the
                // registration on the next start, while a successful one is never repeated for the
                // life of the process.
                isPushTokenUpdate = true
            }
        }
    }

    private fun stop() {
        logI(TAG, "stoping proximity SDK")

        // stop all calls
        asyncJob?.cancel()
        asyncJob = null

        if (isMonitoringStarted) {
            // stop geofences and beacons
            gimbalHelper.stop()
            geofenceHelper.stop()
        }

        isMonitoringStarting = false
        isMonitoringStarted = false
    }

    private fun startMonitoring() {
        if (!initialized) {
            logE(TAG, "need to be initialized first")
            return
        }

        // Either flag blocks a second start, so a start still in progress cannot launch a
        // duplicate coroutine.
        if (isMonitoringStarted || isMonitoringStarting) {
            logE(TAG, "already started")
            return
        }

        start()
    }

    // Each line also goes to the log that AXSProximityLogActivity shows (the cache's appendLog had no caller).
    internal fun logE(tag: String, message: String) = LogUtils.fe(tag, message).also { cache.appendLog("E/$tag: $message") }
    internal fun logI(tag: String, message: String) = LogUtils.i(tag, message).also { cache.appendLog("I/$tag: $message") }
}
