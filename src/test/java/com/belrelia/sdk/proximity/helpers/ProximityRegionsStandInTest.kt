package com.belrelia.sdk.proximity.helpers

import android.app.Application
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.proximity.AXSProximity
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * Geofencing's regions (X1): the regions near the device's location, from the stand-in's message center,
 * become the geofences to register and are cached, so a geofence entry is matched to its region; without an answer
 * the cached regions are used.
 */
@RunWith(AndroidJUnit4::class)
class ProximityRegionsStandInTest {

    @Test
    fun regionsNearTheLocationBecomeGeofencesAndStayCached() {
        withStandIn {
            // The SDK's API settings, which the app's first API call has set by then (apiModule), and the host's start of
            // the plugin (its access token); its monitoring waits on the main looper, not run here.
            GlobalContext.get().get<AxsApiDelegate>()
            AXSProximity.init(ApplicationProvider.getApplicationContext<Application>())
            val helper = GlobalContext.get().get<GeofenceHelper>()
            val nearTheArena = Location("test").apply { latitude = 41.88; longitude = -87.63 }

            assertEquals(listOf("R-202"), runBlocking { helper.getGeofences(nearTheArena) }!!.map { it.requestId })
            assertEquals(listOf("Eastgate Arena"), GlobalContext.get().get<CacheManager>().regions!!.map { it.name })

            HostResolver.baseUrl = "http://127.0.0.1:1/"
            assertEquals(listOf("R-202"), runBlocking { helper.getGeofences(nearTheArena) }!!.map { it.requestId })
        }
    }
}
