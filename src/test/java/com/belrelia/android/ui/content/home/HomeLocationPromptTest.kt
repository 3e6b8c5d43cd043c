/*
 * Drives MainActivity through two starts inside one withStandIn block that shares a single set of
 * providers. On the first start, the explanation dialog's positive button leads to a fine-location
 * request. Granting it must switch on the Marketing Cloud SDK's geofence messaging. The second
 * start must show no new dialog and request nothing.
 */
package com.belrelia.android.ui.content.home

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The location prompt: Home explains, then asks for fine location once; allowed, it turns on the
 * Marketing Cloud's geofence messages, and the next start asks no more.
 */
@RunWith(AndroidJUnit4::class)
class HomeLocationPromptTest {

    /**
     * Robolectric's shown-dialog list keeps every dialog shown during the test, closed or not, so
     * this count includes dialogs from the earlier activity.
     */
    private fun explanations() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()

    @Test
    fun locationIsAskedOnceAndAllowedTurnsOnGeofenceMessages() {
        withStandIn {
            startProviders(ApplicationProvider.getApplicationContext())
            val first = Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            // single() fails unless exactly one explanation has been shown so far.
            explanations().single().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(first.get()).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
            // The system's prompt, answered Allow.
            shadowOf(first.get().application).grantPermissions(*request.requestedPermissions)
            // 0 is PackageManager.PERMISSION_GRANTED, which matches the grant just made on the
            // shadow application.
            first.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
            shadowOf(Looper.getMainLooper()).idle()
            var geofenceMessages = false
            // The flag is set only inside the callback, so the assertion below holds only if the
            // SDK has called it by then.
            MarketingCloudSdk.requestSdk { geofenceMessages = it.regionMessageManager.isGeofenceMessagingEnabled }
            assertTrue(geofenceMessages)
            first.pause().stop().destroy()

            val next = Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            // Still 1 because the list also holds the first start's dialog, which means the second
            // start showed none.
            assertEquals(1, explanations().size)
            assertNull(shadowOf(next.get()).lastRequestedPermission)
            next.pause().stop().destroy()
        }
    }
}
