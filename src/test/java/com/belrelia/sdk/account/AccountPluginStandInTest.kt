/*
 * Runs the account plugin's screen and view models against the test server, with a signed-in
 * profile stored through ProfileManager. One test reads the Compose semantics of
 * AXSMyAccountActivity, and another drives MobileIdBarcodeViewModel's refresh. The last captures
 * standard output to learn the code the server prints and feeds it to
 * PhoneCodeVerificationViewModel. Each test stores a profile before anything reads the user, and
 * signOut clears it afterwards.
 */
package com.belrelia.sdk.account

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.integration.AXSMyAccountActivity
import com.belrelia.sdk.account.ui.mobileid.MobileIdBarcodeContract
import com.belrelia.sdk.account.ui.mobileid.MobileIdBarcodeViewModel
import com.belrelia.sdk.account.ui.settings.account.phone.code.PhoneCodeVerificationContract
import com.belrelia.sdk.account.ui.settings.account.phone.code.PhoneCodeVerificationViewModel
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric

/**
 * The account plugin (AXSSdk.account), installed by the app: AXSMyAccountActivity's graph opens on the
 * signed-in user's mobile ID, whose Refresh reloads the linked accounts (U9), and the account settings' phone step verifies a new number
 * with the code that the stand-in sends (U4/U5, kept on the user: P1).
 */
@RunWith(AndroidJUnit4::class)
class AccountPluginStandInTest {

    @After
    fun signOut() {
        // Clears the stored profile so the next test doesn't start signed in.
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
    }

    @Test
    fun myAccountActivityShowsTheSignedInUsersMobileId() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        // The second argument is the member's mobile id, the value the barcode model exposes as
        // user.mobileId in the refresh test.
        val member = AXSFlashUser(71001, 9100171001, AXSRegionData.US, "fsm-71001", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(
            adaProfile(adaToken(server.baseUrl())).copy(linkedFlashUsers = listOf(member), linkedFlashUser = member)
        )
        val activity = Robolectric.buildActivity(AXSMyAccountActivity::class.java).setup().get()
        // Waits on the barcode's content description, so the checks below run on a loaded screen.
        waitFor { node(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Mobile ID barcode") } != null }

        assertNotNull(node(activity) { it.texts().contains("Mobile ID") })
        assertNotNull(node(activity) { it.texts().contains("ada.fan@belrelia.example") })
        assertNotNull(node(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Mobile ID barcode") })
    }

    @Test
    fun refreshReloadsTheLinkedAccountsFromTheServer() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        // Ada's member as stored before the server's data changed: her mobile id is now another one (U9).
        val stale = AXSFlashUser(71001, 1, AXSRegionData.US, "fsm-71001", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(
            adaProfile(adaToken(server.baseUrl())).copy(linkedFlashUsers = listOf(stale), linkedFlashUser = stale)
        )
        val model = AXSSdk.getKoin().get<MobileIdBarcodeViewModel>()
        // Each call collects the first barcodes value within 200 ms and maps it to mobile ids. On
        // timeout it gets null, which becomes an empty list, so waitFor keeps polling.
        fun shown() = runBlocking { withTimeoutOrNull(200) { model.currentState.barcodes.first() } }.orEmpty().map { it.user.mobileId }
        // Worked case: the stored stale member has mobile id 1, so before any refresh the state
        // shows [1].
        waitFor { shown() == listOf(1L) }

        model.setEvent(MobileIdBarcodeContract.Event.RefreshBarcodes)
        // After the refresh the member comes from the server, which carries 9100171001 in place of
        // the stored 1.
        waitFor { shown() == listOf(9100171001L) }

        assertEquals(listOf(9100171001L), shown())
    }

    @Test
    fun phoneNumberIsVerifiedWithTheCodeSentToIt() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        val token = adaToken(server.baseUrl())
        val profiles = AXSSdk.getKoin().get<ProfileManager>()
        profiles.storeUserProfile(adaProfile(token))
        val phone = AXSAccountPhoneNumber(null, 1, "5125550177")

        // The stand-in prints the code it "texts", standing in for the message.
        val printed = ByteArrayOutputStream()
        // Kept so that the finally block restores the real output even if waitFor throws.
        val out = System.out
        System.setOut(PrintStream(printed, true))
        val model = try {
            // Getting the view model leads to the code being sent. The wait stays inside the try
            // so output is captured until the server's line appears.
            AXSSdk.getKoin().get<PhoneCodeVerificationViewModel> { parametersOf(phone) }.also {
                waitFor { printed.toString().contains("sent to 5125550177") }
            }
        } finally {
            System.setOut(out)
        }
        // Takes the six digits from the printed line; for example, "OTP code 123456 sent to
        // 5125550177" gives "123456".
        val code = Regex("OTP code (\\d{6}) sent to 5125550177").find(printed.toString())!!.groupValues[1]

        // Chooses a code that can't match: "111111" if the real code is "000000", otherwise
        // "000000".
        model.setEvent(PhoneCodeVerificationContract.Event.ChangeCode(if (code == "000000") "111111" else "000000"))
        waitFor { model.currentState.verificationState.value is PhoneCodeVerificationContract.CodeVerificationState.Error }
        assertTrue(model.currentState.verificationState.value is PhoneCodeVerificationContract.CodeVerificationState.Error)

        model.setEvent(PhoneCodeVerificationContract.Event.ChangeCode(code))
        model.setEvent(PhoneCodeVerificationContract.Event.SubmitCode)
        // Idle after the submit is taken as accepted, and the profile reload below checks that the
        // number was saved on the server.
        waitFor { model.currentState.verificationState.value == PhoneCodeVerificationContract.CodeVerificationState.Idle }
        val reloaded = runBlocking { profiles.reloadUserProfile(token).execute() }.getOrThrow()
        assertEquals("5125550177", reloaded.phone?.number)
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Searches every Compose root under the decor view, through its unmerged semantics tree, and
     * returns the first node the predicate accepts.
     */
    private fun node(activity: Activity, accept: (SemanticsNode) -> Boolean): SemanticsNode? =
        activity.window.decorView.all().filterIsInstance<ViewRootForTest>()
            .flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull(accept)

    /**
     * Pre-order walk: the node itself, then each child's subtree in order.
     */
    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
