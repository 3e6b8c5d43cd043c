/*
 * Plain JUnit checks of AXSTime, and of the lookups that AXSOrder.System and TimeZoneMappings make
 * from strings and codes. The first test covers parsing, arithmetic and ordering: a timestamp
 * string with no offset is read as UTC while its zone id is kept apart, a Long is read as epoch
 * seconds, and an unparsable string gives an unspecified time.
 */
package com.belrelia.sdk.shared.models

import com.belrelia.sdk.core.utils.TimeZoneMappings
import com.belrelia.sdk.models.AXSOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant

class AXSTimeTest {

    @Test
    fun timesParseAsUtcOrEpochSecondsAndUnspecifiedSortLast() {
        val scalar = AXSTime("2026-07-01T18:00:00", "Europe/London", "BST")
        // The string has no offset and its millis equal the UTC instant, not London summer time an
        // hour off.
        assertEquals(Instant.parse("2026-07-01T18:00:00Z").toEpochMilli(), scalar.date?.time)
        assertEquals("Europe/London", scalar.timezoneId)
        // 1_780_000_000 times 1000 gives these millis, so the Long constructor takes seconds.
        assertEquals(1_780_000_000_000L, AXSTime(1_780_000_000L).date?.time)

        val unspecified = AXSTime("not a date")
        assertFalse(unspecified.specified)
        assertNull((unspecified + 1000L).date)
        // Sorting puts the unspecified time after the dated one.
        assertEquals(listOf(scalar, unspecified), listOf(unspecified, scalar).sorted())
        assertTrue(scalar - 1000L < scalar)
    }

    @Test
    fun orderSystemsAndZoneAbbreviationsResolve() {
        // VERITIX-UK and lowercase flash both resolve, so parse is not an exact, case-sensitive
        // match; an unknown word gives Unknown, but an unknown numeric code gives null.
        assertEquals(AXSOrder.System.Veritix, AXSOrder.System.parse("VERITIX-UK"))
        assertEquals(AXSOrder.System.Flash, AXSOrder.System.parse("flash"))
        assertEquals(AXSOrder.System.Unknown, AXSOrder.System.parse("tickets"))
        assertNull(AXSOrder.System.fromCode(99))
        // The lowercase edt resolves, so case is ignored.
        assertEquals("America/New_York", TimeZoneMappings.getTimeZoneIdentifier("edt"))
        assertNull(TimeZoneMappings.getTimeZoneIdentifier("XYZ"))
    }
}
