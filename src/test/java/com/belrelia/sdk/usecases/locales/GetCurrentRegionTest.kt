/*
 * Loads localesModule into Koin and resolves the two use cases once, then changes the JVM default
 * Locale between calls to show that each call reads the locale anew. Japan gives JP without
 * marketing consent, and Great Britain gives UK with it. restoreLocale puts the captured default
 * back, because Locale.setDefault affects the whole process.
 */
package com.belrelia.sdk.usecases.locales

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.core.modules.localesModule
import com.belrelia.sdk.models.AXSRegionData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class GetCurrentRegionTest {

    /**
     * Captured when the test instance is created, before the test changes the default.
     */
    private val initialLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(initialLocale)

    @Test
    fun regionAndMarketingConsentFollowTheDeviceLocaleAtEachCall() {
        loadKoinModules(localesModule)
        val koin = GlobalContext.get()
        val getCurrentRegion = koin.get<GetCurrentRegion>()
        val isMarketingConsentSupported = koin.get<IsMarketingConsentSupported>()

        Locale.setDefault(Locale("ja", "JP"))
        assertEquals(AXSRegionData.JP, getCurrentRegion(GetCurrentRegion.Request()).data!!.region)
        assertFalse(isMarketingConsentSupported(IsMarketingConsentSupported.Request()).data!!.isSupported)

        Locale.setDefault(Locale("en", "GB"))
        assertEquals(AXSRegionData.UK, getCurrentRegion(GetCurrentRegion.Request()).data!!.region)
        assertTrue(isMarketingConsentSupported(IsMarketingConsentSupported.Request()).data!!.isSupported)

        // A country of no region gives the US
        Locale.setDefault(Locale("de", "DE"))
        assertEquals(AXSRegionData.US, getCurrentRegion(GetCurrentRegion.Request()).data!!.region)
    }
}
