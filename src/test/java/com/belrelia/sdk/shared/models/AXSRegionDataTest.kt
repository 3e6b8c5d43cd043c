/*
 * Checks AXSRegionData with plain JUnit: resolving regions from a region id, a locale and a
 * country code, the GDPR flag of three regions, and the currency formats regions give.
 */
package com.belrelia.sdk.shared.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class AXSRegionDataTest {

    @Test
    fun regionsResolveWithTheirFallbacksAndFormatAmounts() {
        assertEquals(AXSRegionData.UNKNOWN, AXSRegionData.fromRegionId("42"))
        assertEquals(AXSRegionData.FR, AXSRegionData.fromLocale(Locale.FRANCE))
        // BR resolves to US, the fallback the test name refers to.
        assertEquals(AXSRegionData.US, AXSRegionData.fromCountryCode("BR"))
        assertTrue(AXSRegionData.UK.isGDPRAppliable && AXSRegionData.DE.isGDPRAppliable)
        assertFalse(AXSRegionData.US.isGDPRAppliable)

        // Only regions that group digits insert separators; all use two decimals.
        assertEquals("1234.50", AXSRegionData.UK.getCurrencyFormat().format(1234.5))
        assertEquals("1,234.50", AXSRegionData.DE.getCurrencyFormat().format(1234.5))
        // The currency code passed in is the one the format carries, even for US.
        assertEquals("EUR", AXSRegionData.US.getCurrencyFormat("EUR").currencyCode)
    }
}
