package com.belrelia.sdk.tickets.sell

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.bank.AXSBankAccount
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.ui.SdkHostActivity
import com.belrelia.sdk.ui.SdkScreens
import com.belrelia.sdk.ui.signInAda
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.YearMonth

/**
 * The sell flow's add card step (the tickets plugin's sell graph), filled in as a user does: a card whose
 * expiry has passed is refused by the payment service (B2) and the form says why; with a later expiry the card is
 * saved to Ada's member and the step closes.
 */
@RunWith(AndroidJUnit4::class)
class AddCreditCardStepActivityStandInTest {

    @After
    fun signOut() {
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
    }

    @Test
    fun aCardIsAddedAndAnExpiredOneRefused() = withStandIn { server ->
        signInAda(server)
        // The sell graph starts on the step, for the current region (the US here).
        val screens = SdkHostActivity.open({ AXSSdk.tickets.navigation })
        screens.type("Card number *", "4111111111111111")
        screens.type("Name on card *", "Ada Fan")
        screens.type("Address *", "1 Main St")
        screens.type("City *", "Austin")
        screens.type("ZIP code *", "78701")

        // The picker offers this year's months and the next ten years': the month before this one has passed, but
        // in January no month that it offers has.
        val past = YearMonth.now().minusMonths(1)
        if (past.year == YearMonth.now().year) {
            pickExpiration(screens, month = past.monthValue, yearIndex = 0)
            screens.tap("Continue")
            screens.await("The card has expired.")
        }
        pickExpiration(screens, month = 12, yearIndex = 3)
        screens.tap("Continue")
        screens.waitUntil { screens.activity.isFinishing }

        assertTrue(screens.activity.isFinishing)
        val cards = runBlocking { AXSSdk.getPlugin<AXSBankAccount>().manager.getCreditCards().execute() }.getOrThrow()
        assertEquals(listOf("4242", "5100", "1111"), cards.map { it.lastDigits })
        assertEquals(YearMonth.now().year + 3, cards.last().expirationYear)
    }

    /** Opens the expiration date's wheels, turns them to [month] and to the [yearIndex]-th year, and takes them. */
    private fun pickExpiration(screens: SdkScreens, month: Int, yearIndex: Int) {
        screens.press(if (screens.shows("Expiration date *")) "Expiration date *" else "Expiration date")
        screens.scrollList(0, month - 1)
        screens.scrollList(1, yearIndex)
        screens.tap("Done")
    }
}
