package com.belrelia.sdk.ui

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.ui.base.integration.AXSSdkIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.stubs.server.StandInServer
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * Hosts a graph of an installed plugin (its target, with its dependencies' screens, or one of its graphs) as a host
 * app's integration activity does, then goes on from the graph's start as [start] says.
 */
class SdkHostActivity : AXSSdkIntegrationActivity() {
    override val graph: AxsNavigationGraph get() = hosted()

    override fun navigateToInitialDestination(navController: AxsNavHostController) = start(navController)

    companion object {
        private var hosted: () -> AxsNavigationGraph = { error("no graph") }
        private var start: AxsNavHostController.() -> Unit = {}

        fun open(graph: () -> AxsNavigationGraph, start: AxsNavHostController.() -> Unit = {}): SdkScreens {
            hosted = graph
            this.start = start
            return SdkScreens(Robolectric.buildActivity(SdkHostActivity::class.java).setup().get())
        }
    }
}

/** Ada (5001) signed in as the SDK's sign-in stores her, with her Flash member 71001 (US) of the stand-in's data. */
fun signInAda(server: StandInServer) {
    startProviders(ApplicationProvider.getApplicationContext())
    val member = AXSFlashUser(71001, 9100171001, AXSRegionData.US, "fsm-71001", "ada.fan@belrelia.example", "Ada", "Fan", "1")
    AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(
        adaProfile(adaToken(server.baseUrl())).copy(linkedFlashUsers = listOf(member), linkedFlashUser = member)
    )
}

/** Drives an activity's Compose screens by their semantics, as a user does. */
open class SdkScreens(val activity: Activity) {

    /**
     * Lets app time pass until [condition] holds. Compose lays out a change below its root when the window is drawn,
     * and Robolectric draws no window (it never tells it that it shows): what waits for a layout is laid out here.
     */
    fun waitUntil(condition: () -> Boolean) = waitFor {
        roots().filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.view.requestLayout() }
        condition()
    }

    /** The views of the activity and of its open dialogs. */
    protected fun roots() = (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
        .flatMap { it.all() }

    /** The activity's and its open dialogs' Compose nodes. */
    private fun nodes(): List<SemanticsNode> =
        roots().filterIsInstance<ViewRootForTest>().flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun node(text: String) = nodes().lastOrNull { n -> texts(n).any { it.equals(text, ignoreCase = true) } }

    fun texts() = nodes().flatMap { texts(it) }

    fun shows(text: String) = node(text) != null

    fun await(text: String) {
        waitUntil { shows(text) }
        check(shows(text)) { "no \"$text\" shown: ${texts()}" }
    }

    /** Whether the control that holds [text] takes taps now. */
    fun enabled(text: String) = control(text)?.config?.contains(SemanticsProperties.Disabled) == false

    private fun control(text: String) = node(text)?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) } }

    /** Taps the control that holds [text], once it is enabled. */
    fun tap(text: String) {
        waitUntil { enabled(text) }
        checkNotNull(control(text)) { "no \"$text\" to tap: ${texts()}" }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Ticks the checkbox before [label] (the label is no control of its own). */
    fun tick(label: String) {
        await(label)
        val text = node(label)!!
        text.parent!!.children.takeWhile { it.id != text.id }.last { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Touches the middle of what shows [text] with a finger (for fields that open a picker when pressed). */
    fun press(text: String) {
        fun shown() = nodes().firstOrNull { n -> texts(n).any { it.equals(text, ignoreCase = true) } }?.takeIf { it.size.width > 0 }
        waitUntil { shown() != null }
        val bounds = checkNotNull(shown()) { "no \"$text\" shown: ${texts()}" }.boundsInWindow
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            val event = MotionEvent.obtain(time, time + i * 50L, action, bounds.center.x, bounds.center.y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    fun type(label: String, value: String) {
        fieldAction(label, SemanticsActions.SetText).action!!.invoke(AnnotatedString(value))
    }

    /** Pastes the clipboard's text into the field named [label], as the field's text menu does. */
    fun paste(label: String) {
        fieldAction(label, SemanticsActions.PasteText).action!!.invoke()
    }

    /** The [action] of the field named [label]: of the labelled node or the nearest of its parents that has it. */
    private fun <T> fieldAction(label: String, action: SemanticsPropertyKey<T>): T {
        await(label)
        var node = node(label)!!
        while (!node.config.contains(action)) node = node.parent!!
        return node.config[action]
    }

    /** Turns the [n]-th list that scrolls to an index (a wheel picker's) to its row [index]. */
    fun scrollList(n: Int, index: Int) {
        nodes().filter { it.config.contains(SemanticsActions.ScrollToIndex) }[n].config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        // the list scrolls on its next frame
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }
}
