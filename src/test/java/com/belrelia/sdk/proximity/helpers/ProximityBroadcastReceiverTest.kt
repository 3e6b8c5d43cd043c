/*
 * Caches one geofence region, sends the broadcast Play services' location service would send on
 * entering it, then opens AXSProximityLogActivity and polls its list until the tracking line
 * shows. The geofence is built with Geofence.Builder and marshalled to bytes so the intent's
 * extras take the form the receiver reads. The three log lines checked trace the path: the
 * receiver logs the transition, then AXSProximity requests tracking for the matched region, then
 * logs it as tracked.
 */
package com.belrelia.sdk.proximity.helpers

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.proximity.api.AXSRegions
import com.belrelia.sdk.proximity.ui.AXSProximityLogActivity
import com.google.android.gms.location.Geofence
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A geofence entry, delivered as Play services' location service delivers it to the manifest's receiver, is
 * matched to the cached region, tracked with the identity service (I1, the stand-in) and shows in the proximity log.
 */
@RunWith(AndroidJUnit4::class)
class ProximityBroadcastReceiverTest {

    @Test
    fun geofenceEntryReachesTheProximityLog() {
        withStandIn {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The receiver matches the geofence's request id "R1" to this cached region, whose
            // name is what the log lines show.
            GlobalContext.get().get<CacheManager>().regions =
                AXSRegions().apply { add(AXSRegion("R1", AXSRegion.Type.Geofence, "Eastgate Arena", AXSRegion.Geofence(41.88, -87.63, 200, null))) }
            val geofence = Geofence.Builder().setRequestId("R1").setCircularRegion(41.88, -87.63, 200f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
            // The geofence is written to a Parcel and its raw bytes go into the list extra; the
            // parcel is recycled only after marshall has copied those bytes.
            val parcel = Parcel.obtain()
            (geofence as Parcelable).writeToParcel(parcel, 0)
            context.sendBroadcast(
                Intent(context, ProximityBroadcastReceiver::class.java)
                    .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                    .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            )
            parcel.recycle()

            // setup drives the activity to resumed, so its views exist and the list has its
            // adapter.
            val controller = Robolectric.buildActivity(AXSProximityLogActivity::class.java).setup()
            // The content root's first child holds the ListView at position 0 and, as the log
            // activity test shows, a Clear button at position 1.
            val root = controller.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
            val list = root.getChildAt(0) as ListView
            // A lambda, so each call reads the adapter's items as they are at that moment.
            val lines = { (0 until list.adapter.count).map { list.adapter.getItem(it).toString() } }
            val until = System.currentTimeMillis() + 10_000
            // Tracking finishes off the test thread, so the loop sleeps and idles the main looper
            // to let posted updates reach the adapter, and gives up after 10 seconds, leaving the
            // assertion to fail.
            while ("I/AXSProximity: tracked [Enter/Eastgate Arena]" !in lines() && System.currentTimeMillis() < until) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The failure message lists the lines actually seen; containsAll does not check their
            // order.
            assertTrue(lines().toString(), lines().containsAll(listOf(
                "I/ProximityBroadcastReceiver: geofence action: [Enter]",
                "I/AXSProximity: request track of [Enter/Eastgate Arena]",
                "I/AXSProximity: tracked [Enter/Eastgate Arena]",
            )))
            controller.pause()
        }
    }
}
