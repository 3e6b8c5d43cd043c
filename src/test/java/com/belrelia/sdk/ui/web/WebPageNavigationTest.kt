/*
 * Initialises AXSSdk with a test plugin and checks that the web page screen is reached in two
 * ways. Start's one screen navigates in a LaunchedEffect to the webpage target with WebPageArgs.
 * Plugin lists AXSSdkUI as a dependency and Host displays plugin.target. DeepLinkHost instead
 * hosts the web entry point directly, gives AxsNavigation a deep-link pattern, and is launched
 * with an ACTION_VIEW intent. Both tests idle the main looper for a second, then read the title
 * from Compose semantics text and the URL from the WebView shadow's last load.
 */
package com.belrelia.sdk.ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.all
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.analytics.AnalyticsTracker
import com.belrelia.sdk.analytics.StubAnalyticsTracker
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.base.integration.AXSSdkIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsDeepLink
import com.belrelia.sdk.ui.navigation.AxsNavigation
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.navigation.rememberAxsNavHostController
import com.belrelia.sdk.ui.web
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's web page screen, reached as AXSSdk.web.ui.webpage: from another screen of a plugin's graph (which nests the web
 * graph as its dependency) with its arguments, and by a deep link that AxsNavigation is given.
 */
@RunWith(AndroidJUnit4::class)
class WebPageNavigationTest {

    private object Start : AxsNavigationGraph() {
        override val root: String = "start"
        private val screen = object : AxsNavigationScreen() {
            override val route: String = route("")

            @Composable
            override fun Show(arguments: Bundle?) {
                val navController = LocalNavController.current
                // Keyed on Unit, the effect runs once when the screen enters composition, so the
                // navigation fires once and not on every recomposition.
                LaunchedEffect(Unit) {
                    navController.navigate(AXSSdk.web.ui.webpage, WebPageArgs("https://help.example/faq?topic=tickets", "Help"))
                }
            }
        }
        override val startDestination: AxsNavigationTarget = screen
        override val targets: List<AxsNavigationTarget> = listOf(screen)
    }

    /**
     * The plugin's module binds a StubAnalyticsTracker as the AnalyticsTracker.
     */
    private class Plugin : AxsSdkUIPlugin(module { single<AnalyticsTracker> { StubAnalyticsTracker() } }) {
        override val dependencies: List<AxsSdkUIPlugin> = listOf(AXSSdkUI())
        override val entryPoint: AxsNavigationGraph = Start
    }

    class Host : AXSSdkIntegrationActivity() {
        /**
         * Reads the target of the single companion Plugin, the same instance that setUp hands to
         * AXSSdk.init.
         */
        override val graph: AxsNavigationGraph = plugin.target
    }

    class DeepLinkHost : AXSSdkIntegrationActivity() {
        override val graph: AxsNavigationGraph = AXSSdk.web.entryPoint

        @Composable
        override fun Content() {
            // LocalNavController is provided around AxsNavigation so that screens inside it can
            // read the controller, as Start's screen does.
            CompositionLocalProvider(LocalNavController provides rememberAxsNavHostController(rememberNavController(), this)) {
                // {url} takes the link's path segment and {title} its query value.
                AxsNavigation(graph, deepLinks = listOf(AxsDeepLink(AXSSdk.web.ui.webpage) { deeplinkFrom { "axsmobile://web/{url}?title={title}" } }))
            }
        }
    }

    @Before
    fun setUp() {
        // runBlocking supplies the scope and waits on the returned job, so the SDK is initialised
        // before any activity is built.
        runBlocking {
            AXSSdk.init(ApplicationProvider.getApplicationContext(), AXSSdk.Config(), listOf(plugin), scope = this).join()
        }
    }

    @Test
    fun aScreenOpensTheWebPageWithItsArguments() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The second of idling lets composition, the launched navigation and the WebView load all
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // The collected texts serve as the failure message, so a miss shows what was on screen.
        assertTrue(texts(host).toString(), "Help" in texts(host))
        assertEquals("https://help.example/faq?topic=tickets", loadedUrl(host))
    }

    @Test
    fun aDeepLinkReachesTheWebPage() {
        // Uri.encode escapes ':' and '/', so the whole URL fits the single {url} segment. The
        // assertion below expects it decoded back to the plain URL.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("axsmobile://web/${Uri.encode("https://help.example/terms")}?title=Terms"))
        val host = Robolectric.buildActivity(DeepLinkHost::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        assertTrue(texts(host).toString(), "Terms" in texts(host))
        assertEquals("https://help.example/terms", loadedUrl(host))
    }

    private fun loadedUrl(activity: Activity): String? =
        activity.window.decorView.all().filterIsInstance<WebView>().single().let { shadowOf(it).lastLoadedUrl }

    private fun texts(activity: Activity): List<String> =
        activity.window.decorView.all().filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Depth-first: each node comes before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private companion object {
        /**
         * One Plugin for the class: setUp registers it and Host reads its target.
         */
        val plugin = Plugin()
    }
}
