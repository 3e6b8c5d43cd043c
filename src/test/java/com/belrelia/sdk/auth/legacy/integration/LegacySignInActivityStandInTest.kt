/*
 * Drives AXSSignInActivity through Compose semantics without a compose test rule. The helpers
 * collect every ViewRootForTest found among the activity's views, flatten each unmerged semantics
 * tree, and find nodes by text, ignoring case. Clicks and typing invoke the OnClick and SetText
 * actions directly. Each step waits with waitFor until the screen catches up.
 */
package com.belrelia.sdk.auth.legacy.integration

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's Compose sign-in activity: with web login off (the app's features), it opens the legacy
 * plugin's log-in entry; Ada signs in there on the stand-in (U1, P1) and the activity finishes with RESULT_OK.
 */
@RunWith(AndroidJUnit4::class)
class LegacySignInActivityStandInTest {

    @Test
    fun signingInFinishesTheActivityAuthorized() = withStandIn {
        // Providers are started before the Koin lookup on the next line needs them.
        startProviders(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // Clears any stored profile so the activity opens signed out.
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        // setup() takes the activity through create, start and resume, so its content is composed.
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        waitFor { node(activity, "Log in") != null }
        clickable(activity, "Log in").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { node(activity, "Email") != null }

        setText(activity, "Email", "ada.fan@belrelia.example")
        setText(activity, "Password", "Lanterns-2027")
        // Sign in stays disabled until both fields are filled; clicking it earlier would not start
        // the sign-in.
        waitFor { !clickable(activity, "Sign in").config.contains(SemanticsProperties.Disabled) }
        clickable(activity, "Sign in").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * Uses unmerged trees, so each text node keeps its own entry instead of being merged into its
     * clickable parent.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> = activity.window.decorView.all()
        .filterIsInstance<ViewRootForTest>()
        .flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Depth-first and recursive; a parent comes before its children.
     */
    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    /**
     * Returns the first node in tree order with any text entry equal to the given text, ignoring
     * case, or null when none matches.
     */
    private fun node(activity: Activity, text: String) = nodes(activity).firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
    }

    private fun setText(activity: Activity, label: String, value: String) {
        var node = node(activity, label)!!
        // The label's node usually cannot take text itself, so the loop climbs to the nearest
        // ancestor that has SetText; it throws at the root if there is none.
        while (!node.config.contains(SemanticsActions.SetText)) node = node.parent!!
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    /**
     * For each matching text node, finds the nearest ancestor, or the node itself, that has
     * OnClick; first() throws when none does.
     */
    private fun clickable(activity: Activity, text: String) = nodes(activity).filter { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
    }.mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) } }.first()
}
