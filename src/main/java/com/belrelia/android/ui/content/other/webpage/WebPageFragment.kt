/*
 * Shows a web page in an embedded WebView, loading WebPageViewModel.url after the view is created.
 * When the model carries an app redirect URL, a custom client checks each navigation and leaves
 * the screen once a request starts with that prefix. Otherwise a plain client keeps links inside
 * the WebView.
 */
package com.belrelia.android.ui.content.other.webpage

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrelia.android.R
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getViewModel

class WebPageFragment : BaseFragment() {

    //region INIT
    private val model by lazy { getViewModel(WebPageViewModel::class) }
    init {
        configureFragment {
            layout = R.layout.fragment_web_page
            homeIcon = R.drawable.axs_ic_toolbar_close
            botBarVisible = false
        }
    }
    //endregion

    //region LIFECYCLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<WebView>(R.id.webPageWebView)
            .apply {
                webViewClient = getWebViewClient()
                settings.javaScriptEnabled = true
                webChromeClient = WebChromeClient()
                loadUrl(model.url)
            }
    }

    /**
     * The !! rests on the null check just above, since the model property is read a second time
     * there.
     */
    private fun getWebViewClient(): WebViewClient =
        if (model.appRedirectUrl != null)
            AppRedirectClient(model.appRedirectUrl!!)
        else
            WebViewClient()
    //endregion

    // Closes the page once the web flow redirects back to the app URL
    private inner class AppRedirectClient(val redirectUrl: String) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean =
            if (request?.url.toString().startsWith(redirectUrl)) navigateUp().so(true)
            else super.shouldOverrideUrlLoading(view, request)
    }
}
