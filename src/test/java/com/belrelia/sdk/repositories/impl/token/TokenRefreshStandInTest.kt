package com.belrelia.sdk.repositories.impl.token

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.form1099.managers.Form1099Manager
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.SaveUserProfile
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** An authorized call (B1's balance through the app's Koin) that meets a 401 refreshes the token (U11) and goes again; a refused refresh signs out. */
@RunWith(AndroidJUnit4::class)
class TokenRefreshStandInTest {

    @Test
    fun a401RefreshesTheStoredToken() = withStandIn { server ->
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        val issued = adaToken(server.baseUrl())
        users.profile = adaProfile(AXSAccessToken("expired", issued.refreshToken))
        val member = AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        val balance = GetAccountBalance.Request(member)
        runBlocking { assertEquals(245.5f, koin.get<GetAccountBalance>()(balance).data!!.balance) }
        assertNotEquals("expired", users.profile!!.token.accessToken)
        assertNotEquals(issued.refreshToken, users.profile!!.token.refreshToken)
    }

    /** A refresh token that the server refuses (400): the call fails and Ada is signed out. */
    @Test
    fun aRefusedRefreshSignsOut() = withStandIn {
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        users.profile = adaProfile(AXSAccessToken("expired", "never-issued"))
        val member = AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        runBlocking { assertFalse(koin.get<GetAccountBalance>()(GetAccountBalance.Request(member)).success) }
        assertNull(users.profile)
    }

    /** Account settings' saves (P1) with a refused token: the first renews it, and the saved profile keeps the new one for the next. */
    @Test
    fun aSavedProfileKeepsTheRenewedToken() = withStandIn { server ->
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        users.profile = adaProfile(AXSAccessToken("expired", adaToken(server.baseUrl()).refreshToken))
        for (zipCode in listOf("78701", "78702")) {
            val token = koin.get<GetCurrentUserProfile>()(GetCurrentUserProfile.Request()).data!!.profile.token
            val update = ProfileUpdateInfo(location = AXSUserProfile.Location(zipCode, null, null))
            runBlocking { assertTrue(koin.get<SaveUserProfile>()(SaveUserProfile.Request(update, token, null)).success) }
        }
        assertEquals("78702", users.profile!!.location!!.postalCode)
    }

    /** The plugins' calls (the 1099 plugin's status, P4) renew a refused token too, and the stored profile keeps it. */
    @Test
    fun aPluginCallRenewsTheStoredToken() = withStandIn { server ->
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        users.profile = adaProfile(AXSAccessToken("expired", adaToken(server.baseUrl()).refreshToken))
        val manager = AXSSdk.getKoin().get<Form1099Manager>()
        runBlocking { manager.get1099Status(forceReload = true).execute() }
        // Ada's form is completed: the answer came (with a 401 there would be none)
        assertEquals(false, manager.form1099Data.value?.isRequired)
        assertNotEquals("expired", users.profile!!.token.accessToken)
    }
}
