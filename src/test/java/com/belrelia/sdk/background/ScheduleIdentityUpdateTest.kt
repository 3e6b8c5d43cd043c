package com.belrelia.sdk.background

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.stubs.server.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The main screen's start has the identity update, as the app's Koin binds it, publish the identity to the stand-in back end in the background. */
@RunWith(AndroidJUnit4::class)
class ScheduleIdentityUpdateTest {

    @Test
    fun startPublishesTheIdentity() {
        StandInServer.start().use { server ->
            System.setProperty("belrelia.api.baseUrl", server.baseUrl())
            try {
                val context = ApplicationProvider.getApplicationContext<Context>()
                startProviders(context) // WorkManager and Firebase start from the manifest's providers, as on a device
                // WorkManager is one per process: an earlier test's main screen may have left its publication retrying.
                WorkManager.getInstance(context).cancelAllWork().result.get()
                val cache = GlobalContext.get().get<CacheManager>()

                Robolectric.buildActivity(MainActivity::class.java).setup()

                waitFor { cache.lastIdentityPublishedTimestamp > 0 } // PostIdentity sets the flag, then the time
                assertTrue(cache.isIdentityPublished)
                assertTrue(cache.lastIdentityPublishedTimestamp > 0)
            } finally {
                System.clearProperty("belrelia.api.baseUrl")
            }
        }
    }
}
