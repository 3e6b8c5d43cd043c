/*
 * Shows a web page whose link taps open in an external app unless the URL contains one of the
 * listed hosts.
 */
package com.belrelia.android.ui.content.other.details.event.purchase

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrelia.sdk.ui.content.other.WebPageFragment

class PurchaseTicketsFragment : WebPageFragment() {

  override fun getWebViewClient(): WebViewClient = AppExternalBrowserClient()

  inner class AppExternalBrowserClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
      val url = request?.url.toString()
      // Case-insensitive substring test on the whole URL, not an exact host match.
      val shouldBrowseInApp = IGNORE_BROWSER_URLS.any { url.contains(it, true) }
      return if (shouldBrowseInApp) {
        // The default WebViewClient answer is false, which lets the WebView load the page itself.
        super<WebViewClient>.shouldOverrideUrlLoading(view, request)
      } else {
        try {
          lifecycleActivity?.startActivity(Intent(Intent.ACTION_VIEW, request?.url))
        } catch (e: ActivityNotFoundException) {
          // No installed app handles this link; nothing opens.
        }
        // Returning true stops the WebView from loading the link, even when no activity was
        // started.
        true
      }
    }
  }

  companion object {
    private val IGNORE_BROWSER_URLS = listOf("shop.vendor.example","tix.vendor.example")
  }
}
