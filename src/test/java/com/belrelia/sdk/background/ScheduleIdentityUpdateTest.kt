package com.belrelia.sdk.background

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.stubs.server.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen's start has the identity update, as the app's Koin binds it, publish the identity to the stand-in back end in the background. */
@RunWith(AndroidJUnit4::class)
class ScheduleIdentityUpdateTest {

    @Test
    fun startPublishesTheIdentity() {
        StandInServer.start().use { server ->
            System.setProperty("belrelia.api.baseUrl", server.baseUrl())
            try {
                val context = ApplicationProvider.getApplicationContext<Context>()
                if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
                val cache = GlobalContext.get().get<CacheManager>()

                Robolectric.buildActivity(MainActivity::class.java).setup()

                for (i in 0 until 50) {
                    if (cache.lastIdentityPublishedTimestamp > 0) break // PostIdentity sets the flag, then the time
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idle()
                }
                assertTrue(cache.isIdentityPublished)
                assertTrue(cache.lastIdentityPublishedTimestamp > 0)
            } finally {
                System.clearProperty("belrelia.api.baseUrl")
            }
        }
    }
}
