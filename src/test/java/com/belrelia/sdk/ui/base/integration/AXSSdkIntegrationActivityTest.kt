/*
 * Checks that an AXSSdkIntegrationActivity subclass renders its navigation graph's start screen
 * using bindings from the Koin module that a plugin registers during AXSSdk.init. The test first
 * initialises the SDK with AXSSdkUI and the local Plugin. It then clears Graph.shown, launches
 * Host under Robolectric and idles the main looper so composition runs. The start screen's Show
 * injects Greeting and appends its text to Graph.shown, which is the state the assertion reads.
 */
package com.belrelia.sdk.ui.base.integration

import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.AxsSdkPlugin
import com.belrelia.sdk.analytics.AnalyticsTracker
import com.belrelia.sdk.analytics.StubAnalyticsTracker
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.koinInject
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AXSSdkIntegrationActivityTest {

    private class Greeting(val text: String)

    private class Plugin : AxsSdkPlugin(module {
        single { Greeting("from the SDK") }
        single<AnalyticsTracker> { StubAnalyticsTracker() }
    })

    /**
     * Graph is an object, so shown outlives a single test run; the test clears it before launching
     * the activity so only this launch's output is checked.
     */
    private object Graph : AxsNavigationGraph() {
        val shown = mutableListOf<String>()
        override val root: String = "host"
        private val screen = object : AxsNavigationScreen() {
            override val route: String = route("start")

            @Composable
            override fun Show(arguments: Bundle?) {
                val greeting: Greeting = koinInject()
                shown += greeting.text
            }
        }
        override val startDestination: AxsNavigationTarget = screen
        override val targets: List<AxsNavigationTarget> = listOf(screen)
    }

    class Host : AXSSdkIntegrationActivity() {
        override val graph: AxsNavigationGraph = Graph
    }

    @Test
    fun theHostShowsTheGraphWithTheSdksOwnBindings() {
        runBlocking {
            // join inside runBlocking holds the test until init has finished, so the plugins'
            // modules are loaded before the activity asks Koin for Greeting.
            AXSSdk.init(ApplicationProvider.getApplicationContext(), AXSSdk.Config(), listOf(AXSSdkUI(), Plugin()), scope = this).join()
        }
        Graph.shown.clear()
        Robolectric.buildActivity(Host::class.java).setup()
        // Composition runs on posted main-thread work; idling the looper for a second gives Show
        // time to run before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        assertEquals("from the SDK", Graph.shown.firstOrNull())
    }
}
