/*
 * Opens the sell graph's custom expiration date step in SdkHostActivity, picks a day on its
 * calendar and checks what the step sends back. Before the screen opens, a coroutine starts
 * waiting on MessageQueue for the first ExpirationDateChanged, so the message sent on Save is not
 * missed. The test waits until that message has arrived and the Listing expiration title is gone.
 * It then checks the picked day and that the hour is 12 in America/Chicago.
 */
package com.belrelia.sdk.tickets.sell

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.tickets.ui.order.sell.details.ListingDetailsDirections
import com.belrelia.sdk.tickets.ui.order.sell.expiration.CustomExpirationDateContract
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.SdkHostActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A listing's custom expiration date (the sell graph's step that ListingDetailsDirections opens): a day
 * picked between today and the end of resale, at the preferred noon, is handed back to the listing and the step closes.
 */
@RunWith(AndroidJUnit4::class)
class CustomExpirationDateStepActivityStandInTest {

    @Test
    fun aPickedDayBecomesTheListingsExpiration() {
        startProviders(ApplicationProvider.getApplicationContext())
        val zone = TimeZone.getTimeZone("America/Chicago")
        // All dates are taken in America/Chicago, the zone id handed to AXSTime, so the month, day
        // and hour checks below are read in that zone.
        fun daysAhead(days: Int) = Calendar.getInstance(zone).apply { add(Calendar.DAY_OF_MONTH, days) }
        val current = AXSTime(daysAhead(3).time, zone.id)
        val endOfResale = AXSTime(daysAhead(10).time, zone.id)
        val picked = daysAhead(5)
        // Dispatchers.Unconfined runs the collector at once, up to its first suspension, so it is
        // subscribed before the screen opens, and first() completes on the first matching message.
        val changed = CoroutineScope(Dispatchers.Unconfined).async {
            AXSSdk.getKoin().get<MessageQueue>().messages.filterIsInstance<CustomExpirationDateContract.Message.ExpirationDateChanged>().first()
        }
        val screens = SdkHostActivity.open({ AXSSdk.tickets.navigation }) {
            // The start lambda goes from the graph's start to the step. The current expiration is
            // 3 days ahead and the end of resale 10 days ahead.
            ListingDetailsDirections().customExpirationDate(current, endOfResale)(this)
        }

        screens.tap("Date")
        // The picked day is checked against the current expiration's month, so the calendar is
        // taken to show that month first. For example, if today is the 27th of a 31-day month,
        // current is the 30th and picked is the 1st of the next month, so Next month is tapped.
        if (picked.get(Calendar.MONTH) != daysAhead(3).get(Calendar.MONTH)) screens.tap("Next month")
        screens.tap(picked.get(Calendar.DAY_OF_MONTH).toString())
        screens.tap("Save")
        screens.waitUntil { changed.isCompleted && !screens.shows("Listing expiration") }

        assertFalse(screens.shows("Listing expiration"))
        val expiration = Calendar.getInstance(zone).apply { time = changed.getCompleted().date.date!! }
        assertEquals(picked.get(Calendar.DAY_OF_YEAR), expiration.get(Calendar.DAY_OF_YEAR))
        // Whatever day is picked, the time handed back is noon in the zone.
        assertEquals(12, expiration.get(Calendar.HOUR_OF_DAY))
    }
}
