package com.belrelia.sdk.core.modules

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.tickets.barcode.AXSBarcodeError
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.flash.GenerateMobileIdUserQR
import com.belrelia.sdk.usecases.user.profile.ReloadCustomersInfo
import com.belrelia.sdk.usecases.user.social.facebook.ConnectFacebook
import com.belrelia.sdk.usecases.user.social.facebook.DisconnectFacebook
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The SDK's userModule as AXSApp starts it, after a sign-in against the stand-in back end. */
@RunWith(AndroidJUnit4::class)
class UserModuleStandInTest {

    /**
     * WorkManager.initialize throws if called twice in one process, so the isInitialized check
     * lets this setup run before every test.
     */
    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun customersReloadIntoTheProfileAndOnlyALinkedMemberHasAMobileIdQr() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking {
                assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("cleo.seat@belrelia.example", "WillowSt-88").status)
                val users = koin.get<UserRepository>()
                // Clearing customersInfo first means a non-null list afterwards can only come from
                // the reload, not from what the sign-in stored.
                users.profile = users.profile!!.copy(customersInfo = null)

                val reloaded = koin.get<ReloadCustomersInfo>()(ReloadCustomersInfo.Request()).data!!.profile
                assertEquals(listOf("0"), reloaded.customersInfo!!.map { it.contextId })
                // Checking the repository as well shows the use case saves the reloaded profile
                // and does not only return it.
                assertEquals(listOf("0"), users.profile!!.customersInfo!!.map { it.contextId })

                val qr = koin.get<GenerateMobileIdUserQR>()
                assertEquals(71003L, qr(GenerateMobileIdUserQR.Request(71003)).data!!.memberId)
                val notLinked = qr(GenerateMobileIdUserQR.Request(71001))
                assertNull(notLinked.data)
                // An unlinked member yields no data, and the safe cast makes assertNotNull fail if
                // the error is missing or is any type other than AXSBarcodeError.Unknown.
                assertNotNull(notLinked.error?.e as? AXSBarcodeError.Unknown)
            }
        }
    }

    /** The profile update goes out as userModule's serializer writes it (social.facebook), and the saved profile reads it back. */
    @Test
    fun facebookLinkIsSavedThroughTheProfileSerializer() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking {
                assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("ben.ticket@belrelia.example", "Comets-Win-4").status)
                val linked = koin.get<ConnectFacebook>()(ConnectFacebook.Request("fb-5002")).data!!.profile.facebookInfo!!
                assertEquals("fb-5002" to true, linked.id to linked.isActive)
                // Disconnecting keeps the Facebook id in the profile and only turns isActive to
                // false.
                val unlinked = koin.get<DisconnectFacebook>()(DisconnectFacebook.Request()).data!!.profile.facebookInfo!!
                assertEquals("fb-5002" to false, unlinked.id to unlinked.isActive)
            }
        }
    }
}
