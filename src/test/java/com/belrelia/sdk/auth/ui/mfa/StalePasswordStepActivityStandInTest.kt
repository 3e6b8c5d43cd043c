/*
 * Drives the Compose sign-in activity through its semantics tree instead of a screen helper: nodes
 * are found by their text, the helpers climb to the nearest ancestor carrying the needed action,
 * and that action is invoked directly. A log-in with the old password leads to the new password
 * screen. Updating the password there lets the activity finish with RESULT_OK and the expected
 * profile id. Every step first waits for the node it needs, because the tree is rebuilt as screens
 * change.
 */
package com.belrelia.sdk.auth.ui.mfa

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
import com.belrelia.sdk.auth.legacy.integration.AXSSignInActivity
import com.belrelia.sdk.auth.managers.ProfileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A sign-in's required step through the screens: Dora's stale password (U1) leads the log-in screen of the
 * Compose sign-in activity to the auth graph's new password step (mfa/stalePassword); her new password is set (P2), and
 * once its success banner is gone the sign-in finishes (P1) and the activity closes with RESULT_OK.
 */
@RunWith(AndroidJUnit4::class)
class StalePasswordStepActivityStandInTest {

    @Test
    fun aStalePasswordSignInGoesThroughTheNewPasswordScreen() = withStandIn {
        startProviders(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        waitFor { node(activity, "Log in") != null }
        clickable(activity, "Log in").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { node(activity, "Email") != null }
        setText(activity, "Email", "dora.stale@belrelia.example")
        setText(activity, "Password", "OldKeys-2019")
        // Sign in is only clicked once its node stops carrying the Disabled property, that is,
        // after both fields hold text.
        waitFor { !clickable(activity, "Sign in").config.contains(SemanticsProperties.Disabled) }
        clickable(activity, "Sign in").config[SemanticsActions.OnClick].action!!.invoke()

        // Only the new password screen has a "Repeat password" field, so its appearance marks the
        // switch of screens. The next line's "Password" lookup then takes the last matching node,
        // which belongs to the new screen.
        waitFor { node(activity, "Repeat password") != null }
        setText(activity, "Password", "NewKeys-2026")
        setText(activity, "Repeat password", "NewKeys-2026")
        waitFor { !clickable(activity, "Update password").config.contains(SemanticsProperties.Disabled) }
        clickable(activity, "Update password").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("5004", AXSSdk.getKoin().get<ProfileManager>().profile?.id)
    }

    /**
     * Gathers every Compose root under the window's decor view and flattens each unmerged tree, so
     * text nodes nested inside merged buttons or fields can still be found.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> = activity.window.decorView.all()
        .filterIsInstance<ViewRootForTest>()
        .flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Depth-first preorder: each node comes before its children.
     */
    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    /**
     * Matches any of the node's Text values, ignoring case, and returns the last match in
     * traversal order. It returns null when nothing matches, which is what the waitFor calls poll
     * on.
     */
    private fun node(activity: Activity, text: String) = nodes(activity).lastOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
    }

    private fun setText(activity: Activity, label: String, value: String) {
        var node = node(activity, label)!!
        // Text usually sits on a child of the editable node, so this climbs until SetText is
        // present; if no ancestor has it, parent!! throws at the root.
        while (!node.config.contains(SemanticsActions.SetText)) node = node.parent!!
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    /**
     * For each text match, takes the match itself or its nearest ancestor with OnClick, then keeps
     * the last one; last() throws if no match has a clickable ancestor.
     */
    private fun clickable(activity: Activity, text: String) = nodes(activity).filter { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
    }.mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) } }.last()
}
