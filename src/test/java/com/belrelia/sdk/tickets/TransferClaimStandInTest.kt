/*
 * Runs the tickets plugin's transfer-claim flow under withStandIn with Robolectric, then checks
 * two error parsers on their own. The first test signs a user in through AuthFlow and reads the
 * pending transfer behind TOKEN through TransferClaimManager. It then claims the transfer, reloads
 * the order history to find the received order, and reads the status again. Finally it tries a
 * second claim and an expired token. The steps must run in this order because the claim changes
 * what later reads return. The second test passes raw bodies straight to the error classes' parse,
 * with no server.
 */
package com.belrelia.sdk.tickets

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.tickets.api.claim.AXSGetPendingTransferInformationError
import com.belrelia.sdk.tickets.api.claim.AXSTransferClaimError
import com.belrelia.sdk.tickets.managers.TransferClaimManager
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * A transfer claim link through the tickets plugin that the app installs at SDK init, against the
 * stand-in (T6, T1): the claimer reads the transfer of its token, claims it, and the tickets are then in the
 * claimer's order history; the transfer then reads as claimed and can't be claimed again; an expired link is refused.
 */
@RunWith(AndroidJUnit4::class)
class TransferClaimStandInTest {

    /**
     * WorkManager.initialize throws if it has already run in this process, so it is only called
     * when isInitialized is false.
     */
    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun claimLinkAddsTheTransferredTicketsToTheClaimer() = withStandIn {
        // AuthFlow is taken from Koin's GlobalContext, while the claim manager comes from AXSSdk's
        // Koin.
        val koin = GlobalContext.get()
        runBlocking {
            assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("cleo.seat@belrelia.example", "WillowSt-88").status)
            val claims = AXSSdk.getKoin().get<TransferClaimManager>()
            val claim = claims.getPendingTransferInformation(TOKEN).execute().getOrThrow()
            assertEquals("Ben", claim.ownerFirstName)
            assertEquals(AXSPendingTransferClaim.Status.Pending, claims.getClaimStatus(claim))
            assertEquals(1, claims.getAvailableTicketsCount(claim))

            // The order 70003 shows up in orderHistory only after the claim and the forced reload.
            // single throws unless exactly one order has that number.
            claims.claim(TOKEN, claim).execute().getOrThrow()
            val orders = AXSSdk.tickets.orders
            orders.reload(force = true).execute().getOrThrow()
            val received = orders.orderHistory.value.orders.single { it.orderNumber == "70003" }
            assertEquals(listOf("80005"), received.tickets.map { it.id })
            assertEquals(AXSTicket.Status.FsReceived, received.tickets.single().status)

            assertEquals(AXSPendingTransferClaim.Status.Claimed, claims.getClaimStatus(claims.getPendingTransferInformation(TOKEN).execute().getOrThrow()))
            // Now that the status reads Claimed, a second claim of the same token must fail.
            assertTrue(claims.claim(TOKEN, claim).execute().isFailure)

            // A link past its expiry is answered as expired.
            val expired = claims.getPendingTransferInformation("claim-70004-cleo-expired").execute()
            assertEquals("This transfer has expired.", expired.exceptionOrNull()?.message)
        }
    }

    @Test
    fun aClaimErrorShowsItsFirstMessageAndABodyThatIsNoObjectIsNoExpiry() {
        val claimError = AXSTransferClaimError()
        // With two errors in the first result, message takes the first, Already claimed., not Try
        // later.
        claimError.parse("""{"transferClaimResults": [{"errors": ["Already claimed.", "Try later."]}]}""", 400)
        assertEquals("Already claimed.", claimError.message)

        val pendingError = AXSGetPendingTransferInformationError()
        // A plain-text body that is no JSON object is parsed without throwing and leaves isExpired
        // false.
        pendingError.parse("Not Found", 404)
        assertFalse(pendingError.isExpired)
    }

    private companion object {
        /**
         * Token of the pending transfer whose owner's first name reads Ben.
         */
        const val TOKEN = "claim-70003-ben"
    }
}
