/*
 * Signs in through AuthFlow inside withStandIn, then checks that the default flash user use case
 * reports member 71001, which the sign-in must have stored with the profile.
 */
package com.belrelia.sdk.usecases.user.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** A sign-in through AuthFlow stores the profile with its default flash member (U9), which the seller fees read. */
@RunWith(AndroidJUnit4::class)
class SignInLinksFlashUserTest {

    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // WorkManager.initialize throws when called a second time in the same process, so it is
        // called only when no earlier test has already done it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun signInStoresTheDefaultFlashMember() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking { assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027").status) }
            // Runs after runBlocking has returned, so the sign-in has finished; the safe calls
            // turn any missing link into null, which fails as an unequal value.
            assertEquals(71001L, koin.get<GetDefaultFlashUser>()(GetDefaultFlashUser.Request()).data?.user?.memberId)
        }
    }
}
