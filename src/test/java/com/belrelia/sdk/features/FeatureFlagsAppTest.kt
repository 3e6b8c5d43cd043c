package com.belrelia.sdk.features

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.cache.CacheManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The app's feature flags (featureModule as the app starts it): unified search follows the app's cached setting. */
@RunWith(AndroidJUnit4::class)
class FeatureFlagsAppTest {

    @Test
    fun unifiedSearchFollowsTheAppsCachedSetting() {
        val koin = GlobalContext.get()
        val flags = koin.get<FeatureFlagManager>()
        assertFalse(flags.isFeatureEnabled(FeatureFlag.UnifiedSearchApi))
        koin.get<CacheManager>().unifiedSearchEnabled = true
        assertTrue(flags.isFeatureEnabled(FeatureFlag.UnifiedSearchApi))
    }
}
