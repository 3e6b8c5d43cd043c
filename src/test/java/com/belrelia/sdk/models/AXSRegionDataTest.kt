package com.belrelia.sdk.models

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AXSRegionDataTest {

    @Test
    fun aStoredRegionIdResolvesToItsRegionAndAnUnknownOneToUnknown() {
        // Unlike an unmatched device locale (US), an unmatched region id falls back to UNKNOWN.
        assertEquals(AXSRegionData.JP, AXSRegionData.fromRegionId("4"))
        assertEquals(AXSRegionData.UNKNOWN, AXSRegionData.fromRegionId("42"))
    }
}
