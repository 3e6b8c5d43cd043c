package com.belrelia.sdk.events.api.batch

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventSeries
import com.belrelia.sdk.shared.models.AXSFeaturedItem
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The newest layer's featured list (BatchApi on the SDK's Batch host) read with its deserializers from the stand-in. */
@RunWith(AndroidJUnit4::class)
class BatchApiStandInTest {

    /**
     * Each adapter is tied to its own type, so reading FeaturedEventsResponse parses nested items,
     * events and series with the matching deserializer.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(FeaturedEventsResponse::class.java, FeaturedEventsResponseDeserializer())
        .registerTypeAdapter(AXSFeaturedItem::class.java, BatchFeaturedItemDeserializer())
        .registerTypeAdapter(AXSEvent::class.java, BatchEventDeserializer())
        .registerTypeAdapter(AXSEventSeries::class.java, BatchSeriesDeserializer())
        .create()

    @Test
    fun featuredItemsAreTheServersFeaturedEventsAndSeriesKeepTheirEvents() = withStandIn {
        val api = BatchApi(AXSSdk.getKoin().get<HostProvider>().getHost(AXSApiType.Batch), AXSSdk.getKoin().get(), JsonParser(gson))
        val items = AXSCall { api.getFeaturedEvents(null) }.execute().data!!.items

        // The cast throws if any item is not an Event, so this line also asserts that the list
        // holds no series.
        val events = items.map { (it as AXSFeaturedItem.Event).event }
        // Sorting the ids makes the check independent of the order the server returns.
        assertEquals(listOf("1001", "1003", "1004"), events.map { it.id }.sorted())
        assertTrue(events.all { it.startDate.specified && it.venue.name.isNotEmpty() })

        val series = gson.fromJson(
            """[{"type":"series","data":{"seriesId":"s1","title":"Lantern nights","image":"s.jpg",
               "events":[{"eventId":"1001","eventTitle":"Night one","largeImage":"big.jpg","eventImage":"featured.jpg"}]}}]""",
            FeaturedEventsResponse::class.java
        ).items.single() as AXSFeaturedItem.Series
        assertEquals("Lantern nights", series.title)
        assertEquals("s.jpg", series.imageUrl)
        // The series takes its image from the "image" field and does not use the featured image.
        assertEquals(false, series.useFeaturedImage)
        // Wrapping the series' single event as a featured Event picks eventImage ("featured.jpg")
        // rather than largeImage, with useFeaturedImage true.
        val event = AXSFeaturedItem.Event(series.series.items.single())
        assertEquals("featured.jpg", event.imageUrl)
        assertTrue(event.useFeaturedImage)
    }
}
