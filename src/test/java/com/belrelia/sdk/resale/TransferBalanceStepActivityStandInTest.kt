package com.belrelia.sdk.resale

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.bank.AXSBankAccount
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.SdkHostActivity
import com.belrelia.sdk.ui.signInAda
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The resale plugin (AXSSdk.resale) as a host shows it: Ada's sales balance (B1), its transfer, where an
 * amount over the balance is refused, and a bank account added on the way (the account plugin's add bank account),
 * to which the transfer then goes; back on her balance it is lowered.
 */
@RunWith(AndroidJUnit4::class)
class TransferBalanceStepActivityStandInTest {

    @After
    fun signOut() {
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
    }

    @Test
    fun aBalanceIsTransferredToABankAccountAddedOnTheWay() = withStandIn { server ->
        signInAda(server)
        val screens = SdkHostActivity.open({ AXSSdk.resale.target })
        screens.waitUntil { screens.texts().any { it.contains("245.50") } }
        screens.tap("Transfer")

        screens.type("Amount", "500")
        screens.await("The amount is more than your sales balance")
        assertFalse(screens.enabled("Continue"))

        // The bank account picker offers adding one: its form, its review, then back to the transfer.
        screens.press("Checking account ending in 6789")
        screens.tap("Add bank account")
        screens.type("First name", "Ada")
        screens.type("Last name", "Fan")
        screens.type("Routing number", "021000021")
        screens.type("Account number", "44441234")
        screens.type("Address", "1 Main St")
        screens.type("City", "Austin")
        screens.type("ZIP code", "78701")
        screens.tap("Continue")
        screens.tap("Add account")
        screens.await("Checking account ending in 1234")

        screens.type("Amount", "100")
        screens.tap("Continue")
        screens.tap("Submit transfer")
        screens.waitUntil { screens.texts().any { it.contains("145.50") } }

        val member = AXSFlashUser(memberId = 71001, email = "ada.fan@belrelia.example", region = AXSRegionData.US)
        val manager = AXSSdk.getPlugin<AXSBankAccount>().manager
        assertEquals(145.5f, runBlocking { manager.reloadAccountBalance(member).execute() }.getOrThrow())
        assertEquals(listOf("6789", "1234"), runBlocking { manager.getBankAccounts(member).execute() }.getOrThrow().map { it.lastDigits })
    }
}
