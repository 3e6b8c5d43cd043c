package com.belrelia.sdk.models

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.content.Context
import com.belrelia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class AXSRegionDataTest {

    @Test
    fun regionsResolveFromDeviceLocaleAndRegionId() {
        assertEquals(AXSRegionData.UK, AXSRegionData.fromLocale(Locale("en", "GB")))
        assertEquals(AXSRegionData.SE, AXSRegionData.fromLocale(Locale("sv", "SE")))
        assertEquals(AXSRegionData.US, AXSRegionData.fromLocale(Locale("de", "DE")))
        assertEquals(AXSRegionData.JP, AXSRegionData.fromRegionId("4"))
        assertEquals(AXSRegionData.UNKNOWN, AXSRegionData.fromRegionId("42"))
    }

    @Test
    fun linkedResourcesReachTheApp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Belrelia", context.getString(R.string.app_name))
    }
}
