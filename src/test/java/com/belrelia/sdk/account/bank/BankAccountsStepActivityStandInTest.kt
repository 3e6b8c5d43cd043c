package com.belrelia.sdk.account.bank

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.account
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.bank.AXSBankAccount
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.SdkHostActivity
import com.belrelia.sdk.ui.signInAda
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * The account plugin's bank accounts (AXSSdk.account's settings): Ada's bank account (B1), chosen in the
 * edit mode and removed after the confirmation; the list is then empty, on the stand-in too.
 */
@RunWith(AndroidJUnit4::class)
class BankAccountsStepActivityStandInTest {

    /**
     * Runs after every test, including a failing one, so the profile that signInAda stored does
     * not carry over into the next test's ProfileManager.
     */
    @After
    fun signOut() {
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
    }

    @Test
    fun aChosenBankAccountIsRemoved() = withStandIn { server ->
        signInAda(server)
        // The first lambda picks the target the host shows; the second navigates straight to the
        // bank accounts destination.
        val screens = SdkHostActivity.open({ AXSSdk.account.target }) { navigate(AXSSdk.account.navigation.settings.bankAccounts.bankAccounts) }

        // These steps must run in this order: the account row can only be ticked in edit mode, and
        // the removal happens only after the dialog's Remove.
        screens.tap("Edit")
        screens.tick("Checking •••• 6789")
        screens.tap("Remove the selected bank account")
        screens.tap("Remove")
        screens.await("No bank accounts saved")
        // The toast can arrive after the empty-list text, so the test polls for it before
        // asserting its text.
        screens.waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("1 bank account removed", ShadowToast.getTextOfLatestToast())
        val member = AXSFlashUser(memberId = 71001, email = "ada.fan@belrelia.example", region = AXSRegionData.US)
        // Reads the list through the plugin manager for a US Flash user with member 71001, so the
        // check covers the stored state as well as the screen.
        assertTrue(runBlocking { AXSSdk.getPlugin<AXSBankAccount>().manager.getBankAccounts(member).execute() }.getOrThrow().isEmpty())
    }
}
