package com.belrelia.sdk.repositories.impl.token

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** An authorized call (B1's balance through the app's Koin) that meets a 401 refreshes the token (U11) and goes again; a refused refresh signs out. */
@RunWith(AndroidJUnit4::class)
class TokenRefreshStandInTest {

    @Test
    fun a401RefreshesTheStoredTokenAndARefusedRefreshSignsOut() = withStandIn { server ->
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        val issued = adaToken(server.baseUrl())
        users.profile = adaProfile(AXSAccessToken("expired", issued.refreshToken))
        val member = AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        val balance = GetAccountBalance.Request(member)
        runBlocking { assertEquals(245.5f, koin.get<GetAccountBalance>()(balance).data!!.balance) }
        assertNotEquals("expired", users.profile!!.token.accessToken)
        assertNotEquals(issued.refreshToken, users.profile!!.token.refreshToken)

        // The spent refresh token is refused (400): the call fails and Ada is signed out.
        users.profile = adaProfile(AXSAccessToken("expired", issued.refreshToken))
        runBlocking { assertFalse(koin.get<GetAccountBalance>()(balance).success) }
        assertNull(users.profile)
    }
}
