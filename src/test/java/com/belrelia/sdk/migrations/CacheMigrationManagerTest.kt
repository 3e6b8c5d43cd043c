/*
 * Runs CacheMigrationManager with a single ProfileRegionMigration over an in-memory CacheManager,
 * to check that an upgrade rewrites the region ids of the cached flash users. The in-memory cache
 * only holds each property in a field, so whatever the migration writes can be read straight back.
 * The fixture builds a profile whose linked users and current linked user carry the region id
 * "stale" while their region is UK.
 */
package com.belrelia.sdk.migrations

import com.belrelia.sdk.analytics.StubErrorTracker
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.migrations.impl.ProfileRegionMigration
import com.belrelia.sdk.migrations.version.VersionParser
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSForm1099Data
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CacheMigrationManagerTest {

    /**
     * Holds nothing beyond its fields: clearUserCache does nothing and getCustomValueByKey always
     * returns null.
     */
    private class MemoryCache : CacheManager {
        override var version: String? = null
        override var userProfile: AXSUserProfile? = null
        override var identity: AXSIdentity? = null
        override var isIdentityPublished = false
        override var smsPermissionRequested = false
        override var authOtpCookie: String? = null
        override var lastUsedToken: AXSAccessToken? = null
        override var localeData: AXSLegalData? = null
        override var lastIdentityPublishedTimestamp = 0L
        override var lastIdentityLinkedTimestamp = 0L
        override var shownEventsTimestamp = 0L
        override var form1099Data: AXSForm1099Data? = null
        override var orderHistory: AXSOrderHistory? = null
        override fun clearUserCache(clearUserSession: Boolean) = Unit
        override fun getCustomValueByKey(key: String): String? = null
    }

    /**
     * Every user gets the UK region; only the region id passed in varies, so it can disagree with
     * the region.
     */
    private fun flashUser(regionId: String) =
        AXSFlashUser(1L, 2L, AXSRegionData.UK, "token", "fan@example.com", "Fan", "One", regionId)

    /**
     * The last two arguments are the linked users and the first of them as the current linked
     * user, or null when no user is given.
     */
    private fun profile(vararg users: AXSFlashUser) = AXSUserProfile(
        "u1", "Fan", "One", "fan@example.com", null, null, false, null, null, null, true, null, null, null,
        AXSAccessToken("a", "r"), emptyList(), emptyList(), false, users.toList(), users.firstOrNull()
    )

    @Test
    fun anUpgradeFixesTheRegionIdsOfTheCachedFlashUsers() = runBlocking {
        val cache = MemoryCache().apply { userProfile = profile(flashUser("stale")) }
        // The manager gets its migrations as a list, plus a VersionParser for the from and to
        // versions and a stub error tracker.
        val manager = CacheMigrationManager(VersionParser(), listOf(ProfileRegionMigration(cache)), StubErrorTracker())

        // The assertions below need this step from 6.3.0 to 6.4.0 to make the manager run
        // ProfileRegionMigration.
        manager.runMigrations("6.3.0", "6.4.0")

        // Both the list entry and the current linked user are checked, since the profile keeps
        // them as separate fields.
        assertEquals(AXSRegionData.UK.regionId, cache.userProfile!!.linkedFlashUsers.single().regionId)
        assertEquals(AXSRegionData.UK.regionId, cache.userProfile!!.linkedFlashUser!!.regionId)
    }
}
