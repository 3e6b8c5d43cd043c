package com.belrelia.sdk.usecases.content

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.usecases.content.events.GetEventByCategories
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.content.events.GetEventsForVenue
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The events repository's use cases, as the app's Koin binds them, against the stand-in: category and date filters, paging, an unknown id. */
@RunWith(AndroidJUnit4::class)
class ContentUseCasesStandInTest {

    @Test
    fun categoriesAndDatesFilterVenuePagesSplitAndAnUnknownEventIsNone() = withStandIn {
        val koin = GlobalContext.get()
        runBlocking {
            val byCategory = koin.get<GetEventByCategories>()
            val sports = byCategory(GetEventByCategories.Request(listOf(AXSTicketingCategory.Sport), 1, 10, null, null, null)).data!!
            assertEquals(setOf("1004", "1005"), sports.events.map { it.id }.toSet())
            val within70Days = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(70))
            val music = byCategory(GetEventByCategories.Request(listOf(AXSTicketingCategory.Music), 1, 10, null, within70Days, null)).data!!
            assertEquals(listOf("1001"), music.events.map { it.id })

            val forVenue = koin.get<GetEventsForVenue>()
            val first = forVenue(GetEventsForVenue.Request("202", 1, 1)).data!!.events.map { it.id }
            val second = forVenue(GetEventsForVenue.Request("202", 2, 1)).data!!.events.map { it.id }
            // Compared as a set because the order across pages is not asserted; the size check
            // shows that a page of size 1 holds a single event.
            assertEquals(setOf("1002", "1004"), (first + second).toSet())
            assertEquals(1, first.size)

            // An unknown id gives null data rather than a thrown error.
            assertNull(koin.get<GetEventById>()(GetEventById.Request("9999")).data)
        }
    }
}
