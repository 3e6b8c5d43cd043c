/*
 * Resolves the discovery use cases from the global Koin container inside withStandIn and checks
 * each against fixed server data, chaining them so that the location found by the IP lookup
 * becomes the location of the home events request. Every result is unwrapped with `!!`, so a call
 * that returns no data fails with a NullPointerException rather than an assertion message.
 */
package com.belrelia.sdk.usecases.location

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.usecases.content.events.GetHomeEvents
import com.belrelia.sdk.usecases.search.SearchEventsByTerm
import com.belrelia.sdk.usecases.search.SearchSuggested
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The discovery use cases (location, home, search) that the app's Koin (as AXSApp starts it) hands out reach the stand-in back end. */
@RunWith(AndroidJUnit4::class)
class GetLocationStandInTest {

    @Test
    fun discoveryComesFromTheServer() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking {
                val austin = koin.get<GetLocationByIP>()(GetLocationByIP.Request()).data!!.location
                assertEquals("Austin", austin.city)
                val found = koin.get<GetLocationsByKeyword>()(GetLocationsByKeyword.Request("Chicago")).data!!.locations
                assertEquals(listOf("Chicago"), found.map { it.city })
                // Reuses the Austin location from the IP lookup above, so this step depends on
                // that lookup's answer.
                val home = koin.get<GetHomeEvents>()(GetHomeEvents.Request(1, 10, austin)).data!!
                assertTrue(home.featuredEvents.any { it.title == "The Copper Lanterns: Lantern Light Tour" })
                val suggested = koin.get<SearchSuggested>()(SearchSuggested.Request("lantern")).data!!.results
                assertEquals(AXSSearchCategory.Event, suggested.first().category)
                val events = koin.get<SearchEventsByTerm>()(SearchEventsByTerm.Request("light tour", 1, 10, null)).data!!.results
                // Compares the whole title list, so any extra event matching the term fails the
                // test, and so does a null items list through `!!`.
                assertEquals(listOf("The Copper Lanterns: Lantern Light Tour"), events.items!!.map { it.title })
            }
        }
    }
}
