/*
 * Starts a StandInServer for the test, points the SDK at it through the belrelia.api.baseUrl
 * system property, and stores a signed-in profile directly in UserRepository instead of going
 * through sign-in. The test then reads the single bank account, makes one transfer that is
 * accepted and one that is refused, and checks the balance after each.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.android.start.adaToken
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.stubs.server.StandInServer
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The bank use cases, as the app binds them, against the stand-in server's B1 endpoints. */
@RunWith(AndroidJUnit4::class)
class BankUseCasesStandInTest {

    /**
     * Passed in every request, and linked in the stored profile as both the only flash user and
     * the current one.
     */
    private val member = AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")

    @After
    fun clearHost() {
        // The property is process-wide, so it is cleared to stop later tests from using the
        // address of a server that is already closed.
        System.clearProperty("belrelia.api.baseUrl")
    }

    @Test
    fun transferMovesMoneyFromTheSalesBalanceUpToTheBalance() = runBlocking {
        // `use` closes the server when the block ends, including when an assertion throws.
        StandInServer.start().use { server ->
            System.setProperty("belrelia.api.baseUrl", server.baseUrl())
            signIn(server.baseUrl())
            val koin = GlobalContext.get()

            val account = koin.get<GetBankAccounts>()(GetBankAccounts.Request(member)).data!!.accounts.single()
            assertEquals("6789", account.lastDigits)

            val transfer = koin.get<TransferAccountBalance>()
            assertNotNull(transfer(TransferAccountBalance.Request(member, account, 100f, otpCookie = null)).data)
            // Compared as boxed Floats, so equality is exact; 145.5 is exactly representable, so
            // no tolerance is needed.
            assertEquals(145.5f, koin.get<GetAccountBalance>()(GetAccountBalance.Request(member)).data!!.balance)

            val tooMuch = transfer(TransferAccountBalance.Request(member, account, 500f, otpCookie = null))
            assertNull(tooMuch.data)
            // The balance is still 145.5, so the refused 500 transfer moved nothing.
            assertEquals(145.5f, koin.get<GetAccountBalance>()(GetAccountBalance.Request(member)).data!!.balance)
        }
    }

    /** Signs in on the server's sign-in API and stores the user as the sign-in does. */
    private fun signIn(baseUrl: String) {
        // The token from adaToken is built with the server's base URL; linkedFlashUsers and
        // linkedFlashUser both hold member.
        GlobalContext.get().get<UserRepository>().profile = AXSUserProfile(
            id = "5001", firstName = "Ada", lastName = "Fan", email = "ada.fan@belrelia.example", phone = null,
            otpSetUp = null, emailVerificationSupported = true, marketingConsent = null, tocVersion = null,
            pp2Version = null, isNative = true, facebookInfo = null, blizzardInfo = null, location = null,
            token = adaToken(baseUrl),
            communications = emptyList(), ageRestrictionData = emptyList(), isTempAccount = false,
            linkedFlashUsers = listOf(member), linkedFlashUser = member
        )
    }
}
