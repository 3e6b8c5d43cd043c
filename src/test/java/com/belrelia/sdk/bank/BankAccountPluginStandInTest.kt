/*
 * Signs in through AuthFlow and then uses the manager of the installed bank plugin against the
 * test server. The first test lists the member's one bank account and checks the balance across a
 * transfer that is allowed and one that is too large. The second test adds credit cards with two
 * expiry years and checks the listed cards. Both tests use a hand-built member or card data, which
 * has to match the server's records.
 */
package com.belrelia.sdk.bank

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.bank.models.AXSAddCreditCardInfo
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The bank plugin (AXSBankAccount) as the app installs it at SDK init: for the signed-in
 * user its manager lists the member's bank account and balance (B1), a transfer lowers the balance and
 * one past it is refused; a card added is listed (B2).
 */
@RunWith(AndroidJUnit4::class)
class BankAccountPluginStandInTest {

    /**
     * Initializes WorkManager once per process, only if not yet done, before any test signs in.
     */
    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun transferLowersTheBalanceAndOnePastItIsRefused() {
        withStandIn {
            runBlocking {
                assertEquals(AuthFlow.Status.Authenticated, GlobalContext.get().get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027").status)
                val manager = AXSSdk.getPlugin<AXSBankAccount>().manager
                // Built by hand rather than read from the profile, so memberId and region must
                // match the account the server holds.
                val member = AXSFlashUser(memberId = 71001, email = "ada.fan@belrelia.example", region = AXSRegionData.US)

                val account = manager.getBankAccounts(member).execute().getOrThrow().single()
                assertEquals("6789", account.lastDigits)
                assertEquals(245.5f, manager.reloadAccountBalance(member).execute().getOrThrow())

                // 245.5 minus a transfer of 100 gives the 145.5 checked on the next line.
                assertTrue(manager.transferAccountBalance(member, account, 100.0, otpCookie = null).execute().isSuccess)
                assertEquals(145.5f, manager.reloadAccountBalance(member).execute().getOrThrow())

                // 500 exceeds the 145.5 left, so the transfer fails, and the balance stays the
                // same.
                assertTrue(manager.transferAccountBalance(member, account, 500.0, otpCookie = null).execute().isFailure)
                assertEquals(145.5f, manager.reloadAccountBalance(member).execute().getOrThrow())
            }
        }
    }

    @Test
    fun addedCardIsListedAndAnExpiredOneIsRefused() {
        withStandIn {
            runBlocking {
                // This sign-in's status is not checked; a failed sign-in would only show up in the
                // card calls below.
                GlobalContext.get().get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027")
                val manager = AXSSdk.getPlugin<AXSBankAccount>().manager
                // Card data that differs only in its expiry year; the month is always 12.
                fun card(year: Int) = AXSAddCreditCardInfo("US", "1 Main St", null, "78701", "TX", "Austin", "VISA", "Ada Fan", "4111111111111111", 12, year)

                assertTrue(manager.addCreditCard(card(2020), AXSRegionData.US).execute().isFailure)
                val added = manager.addCreditCard(card(2031), AXSRegionData.US).execute().getOrThrow()
                assertEquals("1111", added.lastDigits)
                // The order counts: the two cards already listed come first, and the added card is
                // last.
                assertEquals(listOf("4242", "5100", "1111"), manager.getCreditCards().execute().getOrThrow().map { it.lastDigits })
            }
        }
    }
}
