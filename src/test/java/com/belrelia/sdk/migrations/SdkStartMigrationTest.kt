/*
 * Seeds the global Koin's CacheManager with a profile whose linked flash user has a "stale" region
 * id, plus an older version string, then starts AXSSdk with the migrations definitions module.
 * After the start finishes, the test checks that the profile was migrated and that the cache now
 * holds the SDK's current version.
 */
package com.belrelia.sdk.migrations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.sdk.AXSModuleBase
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.managers.VersionProvider
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The SDK's start, with the migrations module the app gives it, brings a cache left by an older version to this version's form. */
@RunWith(AndroidJUnit4::class)
class SdkStartMigrationTest {

    @Test
    fun anUpgradedStartMigratesTheCachedProfileAndKeepsTheNewVersion() = runBlocking {
        val cache = GlobalContext.get().get<CacheManager>()
        val stale = AXSFlashUser(71001L, 2L, AXSRegionData.UK, "token", "ada.fan@belrelia.example", "Ada", "Fan", "stale")
        cache.userProfile = adaProfile().copy(linkedFlashUsers = listOf(stale), linkedFlashUser = stale)
        // A cached version older than the SDK's gives the start a version to migrate from.
        cache.version = "4.2.0"

        // join waits for the start job launched in this runBlocking scope, so the cache is read
        // only after the migrations have run.
        AXSSdk.init(
            ApplicationProvider.getApplicationContext<Context>(), AXSSdk.Config(), listOf(AXSAuth()),
            modules = listOf(AXSModuleBase, com.belrelia.sdk.migrations.definitions), scope = this,
        ).join()

        assertEquals(AXSRegionData.UK.regionId, cache.userProfile!!.linkedFlashUser!!.regionId)
        // The cached version ends up equal to VersionProvider's sdkVersion, replacing the older
        // string seeded above.
        assertEquals(AXSSdk.getKoin().get<VersionProvider>().sdkVersion, cache.version)
    }
}
