package com.belrelia.sdk.form1099

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.form1099.managers.Form1099Manager
import com.belrelia.sdk.ui.content.account.bank.SalesBalanceViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/**
 * The 1099 form's status as the app joins it: the AXSForm1099 plugin that the app installs
 * at SDK init asks the stand-in (P4) for the signed-in user's status, and the sales balance shows the
 * form's notice for a member in the US.
 */
@RunWith(AndroidJUnit4::class)
class Form1099PluginStandInTest {

    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun pluginInitLoadsTheRequiredFormForTheSalesBalance() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking { assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("ben.ticket@belrelia.example", "Comets-Win-4").status) }
            // What the sign-in stored is dropped: the plugin's start is to load it again.
            koin.get<CacheManager>().form1099Data = null
            val manager = AXSSdk.getKoin().get<Form1099Manager>()
            assertNull(manager.form1099Data.value)

            runBlocking { AXSSdk.getPlugin<AXSForm1099>().init(CoroutineScope(Dispatchers.IO)) }
            val deadline = System.currentTimeMillis() + 20_000
            while (manager.form1099Data.value == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertTrue(manager.form1099Data.value!!.isRequired)

            val member = koin.get<GetFlashUsersWithSalesBalances>()(GetFlashUsersWithSalesBalances.Request()).data!!.users.single()
            val balance = koin.get<SalesBalanceViewModel> { parametersOf(member) }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(balance.form1099Required.value)
        }
    }
}
