/*
 * Drives AddCreditCardViewModel directly through its events, with no screen, under withStandIn.
 * The model is built by hand around an AddCreditCardUIManager (over a GeoManager, the bank
 * plugin's BankAccountManager and a stub home location), plus two dependencies from AXSSdk's Koin.
 * The test fills the form with a four-digit card number and sees the model not ready, with
 * WrongCardNumber. It then replaces the number and saves. Finally it reads the member's cards back
 * from the bank manager.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.bank.AXSBankAccount
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.tickets.managers.GeoManager
import com.belrelia.sdk.tickets.models.AXSExpirationDate
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.Event
import com.belrelia.sdk.ui.providers.HomeLocationStubProvider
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
 * The sell flow's Compose add-card form over the bank plugin that the app installs, against the
 * stand-in (B2): a card number that is too short keeps the form from saving; the filled form saves the card
 * to the signed-in user's member, and her cards then list it.
 */
@RunWith(AndroidJUnit4::class)
class AddCreditCardViewModelStandInTest {

    /**
     * initialize throws if WorkManager is already set up in this process, hence the guard.
     */
    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun theFilledFormSavesTheCard() = withStandIn {
        // Sign-in comes first, because the card is saved to the signed-in user's member.
        runBlocking { GlobalContext.get().get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027") }
        val bank = AXSSdk.getPlugin<AXSBankAccount>().manager
        val manager = AddCreditCardUIManager(GeoManager(ApplicationProvider.getApplicationContext()), bank, HomeLocationStubProvider())
        val model = AddCreditCardViewModel(AXSRegionData.US, manager, AXSSdk.getKoin().get(), AXSSdk.getKoin().get())

        // currentState is read right after these events with no wait, so each event takes effect
        // before setEvent returns.
        listOf(
            Event.ChangeCardNumber("4111"), Event.ChangeCardName("Ada Fan"),
            Event.ChangeCardExpiration(AXSExpirationDate(12, 2031)), Event.ChangeCardAddress1("1 Main St"),
            Event.ChangeCardCity("Austin"), Event.ChangeCardZip("78701"),
        ).forEach(model::setEvent)
        assertFalse(model.currentState.ready)
        // With the other fields filled, the four-digit number alone keeps ready false and raises
        // WrongCardNumber.
        assertTrue(AddCreditCardContract.CardValidationError.WrongCardNumber in model.currentState.errors.value)

        model.setEvent(Event.ChangeCardNumber("4111111111111111"))
        assertTrue(model.currentState.ready)
        model.setEvent(Event.SaveCreditCard)
        // Saving runs in the background. The wait ends once the save state is Idle again and the
        // list holds 1111, the last four digits of 4111111111111111.
        waitFor { model.currentState.saveState.value == AddCreditCardContract.SavingState.Idle && cards(bank).contains("1111") }

        // The member's earlier cards come first and the new one last.
        assertEquals(listOf("4242", "5100", "1111"), cards(bank))
    }

    /**
     * Blocks on the bank manager's card list and keeps only each card's last digits.
     */
    private fun cards(bank: com.belrelia.sdk.bank.managers.BankAccountManager) =
        runBlocking { bank.getCreditCards().execute().getOrThrow().map { it.lastDigits } }
}
