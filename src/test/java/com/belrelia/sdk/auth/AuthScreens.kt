package com.belrelia.sdk.auth

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.belrelia.android.start.waitFor
import com.belrelia.sdk.ui.SdkScreens
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Drives the SDK's Compose sign-in screens of an activity (and of its dialogs) as [SdkScreens] does, and plays a web
 * page of an outside sign-in service that the screens open (Robolectric's WebView loads nothing): the page's stand-in
 * (stubs' WebSignIn) is sent the user's e-mail and password, and its answer goes back as a browser delivers it, a
 * redirect to the page's WebViewClient, a call of the Android bridge to the page's interface.
 */
internal class AuthScreens(activity: Activity) : SdkScreens(activity) {

    /** Signs [email] in on the web page that is shown, on the stand-in at [baseUrl]. */
    fun signInOnWebPage(baseUrl: String, email: String, password: String) {
        fun page() = roots().filterIsInstance<WebView>().lastOrNull { shadowOf(it).lastLoadedUrl != null }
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
