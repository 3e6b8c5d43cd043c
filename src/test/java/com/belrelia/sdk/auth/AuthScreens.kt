package com.belrelia.sdk.auth

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.belrelia.android.start.all
import com.belrelia.android.start.waitFor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Drives the SDK's Compose sign-in screens of an activity (and of its dialogs) by their semantics, as a user does; and
 * plays a web page of an outside sign-in service that the screens open (Robolectric's WebView loads nothing): the
 * page's stand-in (stubs' WebSignIn) is sent the user's e-mail and password, and its answer goes back as a browser
 * delivers it, a redirect to the page's WebViewClient, a call of the Android bridge to the page's interface.
 */
internal class AuthScreens(private val activity: Activity) {

    private fun roots(): List<View> = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun nodes(): List<SemanticsNode> = roots().flatMap { it.all() }.filterIsInstance<ViewRootForTest>()
        .flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun node(text: String) = nodes().lastOrNull { n -> texts(n).any { it.equals(text, ignoreCase = true) } }

    fun texts() = nodes().flatMap { texts(it) }

    /** A node's texts: its own, and a field's value. */
    private fun texts(n: SemanticsNode) =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun shows(text: String) = node(text) != null

    fun await(text: String) {
        waitFor { shows(text) }
        check(shows(text)) { "no \"$text\" shown: ${texts()}" }
    }

    fun type(label: String, value: String) {
        await(label)
        var node = node(label)!!
        while (!node.config.contains(SemanticsActions.SetText)) node = node.parent!!
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    /** Taps the enabled control that holds [text], once it is enabled. */
    fun tap(text: String) {
        fun control() = node(text)?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) } }
        waitFor { control()?.config?.contains(SemanticsProperties.Disabled) == false }
        control()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Ticks the checkbox before [label] (the label is no control of its own). */
    fun tick(label: String) {
        await(label)
        val text = node(label)!!
        text.parent!!.children.takeWhile { it.id != text.id }.last { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Signs [email] in on the web page that is shown, on the stand-in at [baseUrl]. */
    fun signInOnWebPage(baseUrl: String, email: String, password: String) {
        fun page() = roots().flatMap { it.all() }.filterIsInstance<WebView>().lastOrNull { shadowOf(it).lastLoadedUrl != null }
        waitFor { page() != null }
        val view = page()!!
        val address = shadowOf(view).lastLoadedUrl.replaceFirst("https://", baseUrl + "sign-in-pages/")
        val connection = URL(address).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("email=${URLEncoder.encode(email, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
        val location = connection.getHeaderField("Location")
        val answer = connection.inputStream.use { it.reader().readText() }
        if (location != null) {
            shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, redirect(Uri.parse(location)))
        } else {
            val data = Regex("Android\\.onDataReceived\\('(.*)'\\)").find(answer)!!.groupValues[1]
            val bridge = shadowOf(view).getJavascriptInterface("Android")
            bridge.javaClass.getMethod("onDataReceived", String::class.java).apply { isAccessible = true }.invoke(bridge, data)
        }
    }

    private fun redirect(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
