/*
 * Hosts an Android WebView inside Compose and turns two of its client callbacks into this
 * composable's callbacks. The view is built once in the AndroidView factory, so a later change of
 * url does not reload it. Inside the factory, JavaScript and DOM storage are switched on, the
 * client is attached, onInitWebView runs, and only then is url loaded.
 */
package com.belrelia.sdk.ui.web

import android.annotation.SuppressLint
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A web view showing [url]. A request for a page starting with [appRedirectUrl] is not loaded but
 * reported to [onAppRedirect]; a failed main page is reported to [onError].
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun AxsWebPageContent(
    url: String,
    modifier: Modifier = Modifier,
    appRedirectUrl: String? = null,
    onAppRedirect: () -> Unit = {},
    onError: () -> Unit = {},
    onInitWebView: (WebView) -> Unit = {},
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    // Returning true consumes a navigation whose URL begins with appRedirectUrl,
                    // so it is never loaded; every other URL gets the default handling.
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                        if (appRedirectUrl != null && request?.url.toString().startsWith(appRedirectUrl)) {
                            onAppRedirect()
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }

                    // Only main-frame failures reach onError, so a broken image or script inside
                    // the page does not.
                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        if (request?.isForMainFrame == true) onError()
                    }
                }
                // Runs before loadUrl so the caller's changes apply to the first load; a
                // webViewClient set here replaces the one above.
                onInitWebView(this)
                loadUrl(url)
            }
        },
    )
}
