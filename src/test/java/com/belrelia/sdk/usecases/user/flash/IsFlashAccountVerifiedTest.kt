/*
 * Checks that IsFlashAccountVerified follows the default locale. With a profile linked only to a
 * UK Flash member, it reports verified under the UK locale, not verified under the US one, and
 * verified again under Sweden. The test starts no Koin itself, so it uses the global one that is
 * already running. After each test it restores both the locale and the profile, which are
 * process-wide.
 */
package com.belrelia.sdk.usecases.user.flash

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The your-tickets widget's verification rule: a Flash account is needed only in regions with Flash, and there of that region. */
@RunWith(AndroidJUnit4::class)
class IsFlashAccountVerifiedTest {

    /**
     * Read when JUnit creates the instance, which happens once per test, so it holds the locale
     * from before the test.
     */
    private val locale = Locale.getDefault()

    @After
    fun restore() {
        Locale.setDefault(locale)
        GlobalContext.get().get<UserRepository>().profile = null
    }

    @Test
    fun verifiedOnlyWithAFlashAccountOfTheCurrentFlashRegion() {
        val koin = GlobalContext.get()
        val ukMember = AXSFlashUser(71002, 2, AXSRegionData.UK, "", "ada.fan@belrelia.example", "Ada", "Fan", "2")
        koin.get<UserRepository>().profile = AXSUserProfile(
            "5001", "Ada", "Fan", "ada.fan@belrelia.example", null, null, true, null, null, null, true,
            null, null, null, AXSAccessToken("token-5001", "refresh-5001"), emptyList(), emptyList(), false, listOf(ukMember), ukMember
        )
        // Each call resolves and runs the use case anew, so each assertion reflects the locale set
        // just before it.
        val verified = { koin.get<IsFlashAccountVerified>()(IsFlashAccountVerified.Request()).data!!.isVerified }

        Locale.setDefault(Locale.UK)
        assertEquals(true, verified())
        Locale.setDefault(Locale.US)
        assertEquals(false, verified())
        // Sweden has no Flash: no account is needed.
        Locale.setDefault(Locale("sv", "SE"))
        assertEquals(true, verified())
    }
}
