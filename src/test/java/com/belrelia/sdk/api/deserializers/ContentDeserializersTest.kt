/*
 * Tests the content deserializers on Gson instances that register only the adapters each case
 * needs. The event case covers a full event and then a bare one to show its fallbacks. The locales
 * case depends on Locale.getDefault(), so it switches the JVM default and restores it in finally.
 * The preferences case checks how missing or empty fields come out.
 */
package com.belrelia.sdk.api.deserializers

import com.belrelia.sdk.api.deserializers.content.events.PromotionInfoDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingEventDeserializer
import com.belrelia.sdk.api.deserializers.content.events.TicketingInfoDeserializer
import com.belrelia.sdk.api.deserializers.content.venues.TicketingVenueDeserializer
import com.belrelia.sdk.api.deserializers.locales.LocalesDeserializer
import com.belrelia.sdk.api.deserializers.user.UserPreferenceResponseDeserializer
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.Instant
import java.util.Locale

class ContentDeserializersTest {

    @Test
    fun eventReadsTitleDatesTicketingAndFallbacks() {
        // All four adapters are registered because the event JSON nests a venue, a ticketing
        // object and a list of promotions.
        val gson = GsonBuilder()
            .registerTypeAdapter(AXSTicketingVenue::class.java, TicketingVenueDeserializer())
            .registerTypeAdapter(AXSTicketingEvent::class.java, TicketingEventDeserializer())
            .registerTypeAdapter(AXSTicketingEvent.TicketingInfo::class.java, TicketingInfoDeserializer())
            .registerTypeAdapter(AXSTicketingEvent.PromotionInfo::class.java, PromotionInfoDeserializer())
            .create()
        val event = gson.fromJson(
            """{"eventId": "e1", "title": {"eventTitleText": "Show", "tour": "World"},
                "eventDateTimeUTC": "2026-07-01T18:00:00", "eventDateTimeZone": "Europe/London",
                "majorCategoryId1": 2, "relatedMedia": {"17": {"file_name": "img.jpg"}},
                "venue": {"venueId": "v1", "address_line": "1 Road", "phone1": "555"},
                "ticketing": {"statusId": 5, "ticketURL": "https://t/1"},
                "promotions": [{"promotionName": "Fan", "startDateTimeUTC": "2026-06-01T10:00:00"}]}""",
            AXSTicketingEvent::class.java
        )
        assertEquals("Show", event.title)
        assertEquals("World", event.tour)
        // The test expects majorCategoryId1 2 to map to Music.
        assertEquals(AXSTicketingCategory.Music, event.category)
        // The image is read from relatedMedia's entry keyed "17", using its file_name.
        assertEquals("img.jpg", event.imageUrl)
        // The UTC string has no zone suffix; the expected value is the same text with "Z"
        // appended, so it is read as UTC.
        assertEquals(Instant.parse("2026-07-01T18:00:00Z").toEpochMilli(), event.eventDateTimeUTC.date?.time)
        assertEquals("Europe/London", event.eventDateTime.timeZone)
        // The JSON has no onsale field, and the result is a null date rather than a parse failure.
        assertNull(event.onsaleDateTime.date)
        assertEquals("1 Road", event.venue?.address)
        // A venue without a title gets an empty string, not null.
        assertEquals("", event.venue?.title)
        // The test expects statusId 5 to map to Postponed.
        assertEquals(AXSEventTicketingStatus.Postponed, event.ticketing.eventStatus)
        assertEquals("https://t/1", event.ticketing.ticketURL)
        assertEquals("Fan", event.promotions.single().name)
        // The event date carries a time of day, so the event is not date-only.
        assertFalse(event.isDateOnly)

        // Without a ticketing object the links are absent rather than failing the event.
        val bare = gson.fromJson("""{"eventId": "e2", "title": {}}""", AXSTicketingEvent::class.java)
        // With no ticketing object, the ticketing value still exists and only its status is null.
        assertNull(bare.ticketing.eventStatus)
        // A missing majorCategoryId1 gives Unknown.
        assertEquals(AXSTicketingCategory.Unknown, bare.category)
        assertNull(bare.venue)
    }

    @Test
    fun localesPickTheDeviceCountryAndFallBackToUs() {
        val gson = GsonBuilder().registerTypeAdapter(AXSLegalData::class.java, LocalesDeserializer()).create()
        // GB carries isMobile, an opt-out link and a global header, while US has only its en-US
        // links; the asserts below depend on that difference.
        val json = """{"supported_locales": {
            "US": {"en-US": {"privacy_policy": "us/privacy", "terms_conditions": "us/terms"}},
            "GB": {"isMobile": 1, "opt_out_personal_info": "gb/opt-out",
                   "en-GB": {"privacy_policy": "gb/privacy", "terms_conditions": "gb/terms",
                             "global_header": {"enabled": true, "header_text": "Hi",
                                               "mobile_interstitial_link": "gb/int", "mobile_interstitial_enabled": true}}}}}"""
        // Locale.setDefault changes the whole JVM, so the old default is saved and restored in
        // finally, or later tests would run in the wrong locale.
        val default = Locale.getDefault()
        try {
            // Locale.UK's country is GB, so the GB entry is selected.
            Locale.setDefault(Locale.UK)
            val uk = gson.fromJson(json, AXSLegalData::class.java)
            assertEquals("gb/privacy", uk.privacyUrl)
            assertEquals("gb/opt-out", uk.optOutUrl)
            assertEquals("Hi", uk.globalHeaderData?.headerText)
            assertEquals("gb/int", uk.interstitialData?.url)
            // The test expects the GB entry's isMobile 1 to turn on axsBrandingBarcodeEnabled.
            assertEquals(true, uk.axsBrandingBarcodeEnabled)

            // The JSON has no JP entry, so Japan falls back to the US entry.
            Locale.setDefault(Locale.JAPAN)
            val fallback = gson.fromJson(json, AXSLegalData::class.java)
            assertEquals("us/terms", fallback.termsUrl)
            // The US entry has no opt-out link, so optOutUrl is null.
            assertNull(fallback.optOutUrl)
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun userPreferencesReadTheProfileAndItsFallbacks() {
        val gson = GsonBuilder().registerTypeAdapter(UserPreferenceResponse::class.java, UserPreferenceResponseDeserializer()).create()
        val prefs = gson.fromJson(
            """{"id": "u1", "first_name": "Ann", "email": "a@b.c", "phone": "5551234", "marketing_consent": true,
                "location": {"postal_code": "SW1"}, "social": {"facebook": {"id": "fb1", "active": true}, "blizzard": {}},
                "communications": [{"axsUserCommunicationId": 3, "isActive": true}],
                "additionalUserAttributes": [{"key": "k", "value": "1", "category": 2}]}""",
            UserPreferenceResponse::class.java
        )
        assertEquals("Ann", prefs.firstName)
        // A missing last_name gives an empty string.
        assertEquals("", prefs.lastName)
        // The phone string is wrapped into an object that exposes it as number.
        assertEquals("5551234", prefs.phone?.number)
        assertNull(prefs.otpSetUp)
        // A missing flag reads as false.
        assertFalse(prefs.emailVerificationSupported)
        assertEquals("SW1", prefs.location?.postalCode)
        assertEquals("fb1", prefs.facebookInfo?.id)
        // An empty blizzard object gives null, while facebook, which has an id, gives an info
        // object.
        assertNull(prefs.blizzardInfo)
        // The numeric axsUserCommunicationId 3 comes back as the string "3".
        assertEquals("3", prefs.communications.single().id)
        assertEquals(2, prefs.attributes.single().category)
    }
}
