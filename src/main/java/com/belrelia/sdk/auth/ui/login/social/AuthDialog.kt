package com.belrelia.sdk.auth.ui.login.social

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.belrelia.sdk.ui.theme.AxsColors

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
