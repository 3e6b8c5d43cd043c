package com.belrelia.sdk.auth.ui.login.social

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.belrelia.sdk.ui.theme.AxsColors
import kotlinx.coroutines.launch

@Composable
fun AuthDialog(
    url: String,
    client: WebViewClient = WebViewClient(),
    onDismiss: () -> Unit = {},
    configure: WebView.() -> Unit = {},
) {
    // The WebView fills the dialog and its background is drawn white behind the page.
    Dialog(onDismissRequest = onDismiss) {
        AndroidView(
            factory = ::WebView,
            modifier = Modifier
                .fillMaxSize()
                .background(AxsColors.white),
            update = { webView ->
                webView.loadAuth(url, client, configure)
            }
        )
    }
}

/**
 * Settings and client are applied before configure, so configure can override them, and the page
 * is loaded last so it starts with the final settings.
 */
fun WebView.loadAuth(url: String, client: WebViewClient = WebViewClient(), configure: WebView.() -> Unit) {
    settings.javaScriptEnabled = true
    settings.loadsImagesAutomatically = true     // Ensure images load
    settings.blockNetworkImage = false          // Ensure network images load
    settings.domStorageEnabled = true           // Enable DOM storage

    webViewClient = client

    configure()

    loadUrl(url)
}

/**
 * A web sign-in ([url]) in a dialog: the page's OAuth callback, its redirect to [redirectUrl], is read by
 * [dataExtractor] and handed to [onDataReceived], then the dialog closes.
 */
@Composable
fun <T> OAuthDialog(
    url: String,
    redirectUrl: String,
    dataExtractor: suspend (Uri) -> T,
    onDismiss: () -> Unit,
    onDataReceived: (T) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val client = remember(redirectUrl) {
        RedirectClient(redirectUrl) { uri -> scope.launch { onDataReceived(dataExtractor(uri)); onDismiss() } }
    }
    AuthDialog(url, client, onDismiss)
}

/** Stops a web sign-in at its callback, a page under [redirectUrl], and hands that address to [onRedirect]. */
class RedirectClient(private val redirectUrl: String, private val onRedirect: (Uri) -> Unit) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.url.toString().startsWith(redirectUrl).also { if (it) onRedirect(request.url) }
}
