/*
 * Installs test plugins through AXSSdk.init and checks init order, lookup by type and host URLs.
 * Web and Account are inner classes so their init overrides can append to initialised, which
 * records the order in which plugins finish init. Account declares a default Web dependency; the
 * tests check that the dependency inits first and that an explicitly passed Web replaces it.
 * HostResolver.baseUrl is reset after each test because the last test sets it.
 */
package com.belrelia.sdk

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.shared.models.AXSEnvironment
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.stubs.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module

@RunWith(AndroidJUnit4::class)
class AXSSdkTest {

    /**
     * Entries such as "web:web" come from Web's init, using the String its own module provides;
     * "account" comes from Account.
     */
    private val initialised = mutableListOf<String>()

    private class Screen(override val route: String) : AxsNavigationScreen() {
        @Composable
        override fun Show(arguments: Bundle?) = Unit
    }

    private class Graph(override val root: String) : AxsNavigationGraph() {
        /**
         * route("start") gives "web/start" or "account/start", as the first test's expected routes
         * show.
         */
        val screen = Screen(route("start"))
        override val startDestination: AxsNavigationTarget = screen
        override val targets: List<AxsNavigationTarget> = listOf(screen)
    }

    /**
     * The greeting becomes a single String in the plugin's own Koin module. explicit = true is
     * what the second test uses to make this instance win over Account's default.
     */
    private inner class Web(override val explicit: Boolean = false, greeting: String = "web") :
        AxsSdkUIPlugin(module { single { greeting } }) {
        override val entryPoint: AxsNavigationGraph = Graph("web")
        override suspend fun init(scope: CoroutineScope) {
            super.init(scope)
            initialised += "web:" + koinProvider().get<String>()
        }
    }

    private inner class Account : AxsSdkUIPlugin(module { }) {
        override val entryPoint: AxsNavigationGraph = Graph("account")
        // A getter, so each read builds a new Web with explicit false and greeting "web".
        override val dependencies: List<AxsSdkUIPlugin> get() = listOf(Web())
        override suspend fun init(scope: CoroutineScope) {
            super.init(scope)
            initialised += "account"
        }
    }

    private fun init(plugins: List<AxsSdkPlugin>, environment: AXSEnvironment = AXSEnvironment.PRODUCTION) =
        runBlocking {
            AXSSdk.init(ApplicationProvider.getApplicationContext(), AXSSdk.Config(environment), plugins, scope = this).join()
        }

    @After
    fun clearHost() {
        HostResolver.baseUrl = null
    }

    @Test
    fun pluginsAreInstalledWithTheirDependenciesWhichInitFirst() {
        val account = Account()
        init(listOf(account))

        assertEquals(listOf("web:web", "account"), initialised)
        assertSame(account, AXSSdk.getPlugin<Account>())
        // The hosting graph reaches the dependency's screens too.
        assertEquals(listOf("account/start", "web/start"), account.target.screens.map { it.route })
        // AXSSdkTestOther was never passed to init, so looking it up throws.
        assertThrows(IllegalStateException::class.java) { AXSSdk.getPlugin<AXSSdkTestOther>() }
    }

    @Test
    fun anExplicitlyConfiguredPluginWinsOverTheDependencyDefault() {
        val web = Web(explicit = true, greeting = "configured")
        init(listOf(Account(), web))

        assertEquals(listOf("web:configured", "account"), initialised)
        assertSame(web, AXSSdk.getPlugin<Web>())
    }

    @Test
    fun theBaseUrlSettingPointsEveryHostAtTheServer() {
        init(emptyList(), AXSEnvironment.STAGING)
        val hosts = AXSSdk.getKoin().get<HostProvider>()
        assertEquals("https://api.invalid/v1/events", hosts.getHost(AXSApiType.Dotcom).buildUrl("events", "v1").url)
        // The staging setup yields no Paylution host, so this lookup throws.
        assertThrows(NoSuchElementException::class.java) { hosts.getHost(AXSApiType.Paylution) }

        val server = StandInServer.shared()
        // Set after the first assertion to show that the same HostProvider follows the setting at
        // call time.
        HostResolver.baseUrl = server.baseUrl()
        val url = hosts.getHost(AXSApiType.Dotcom).buildUrl("events/1001", "v1").url
        assertEquals(server.baseUrl() + "v1/events/1001", url)
        // A real request shows that the built URL reaches the server; use closes the response.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("Lantern Light Tour"))
        }
    }
}

private class AXSSdkTestOther : AxsSdkPlugin(module { })
