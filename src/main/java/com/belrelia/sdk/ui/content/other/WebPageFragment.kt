/*
 * Shows a web page: navigation arguments supply the url, title and optional app redirect url to a
 * Koin-built view model, and the view gets that title plus a web view that loads the url with
 * JavaScript and DOM storage enabled. With a redirect url, the web view gets a client that
 * navigates up instead of loading any url starting with it.
 */
package com.belrelia.sdk.ui.content.other

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.navigation.fragment.navArgs

import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.databinding.AxsWebPageFragmentBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment that displays inner web page content.
 */
open class WebPageFragment : BaseFragment<AxsWebPageFragmentBinding>() {

    private val args: WebPageFragmentArgs by navArgs()

    /**
     * The arguments are only read when the model is first accessed, which happens once navigation
     * has supplied them.
     */
    private val model: WebPageViewModel by viewModel { parametersOf(args.url, args.title, args.appRedirectUrl) }

    init {
        configureFragment {
            layout = R.layout.axs_web_page_fragment
            homeIcon = R.drawable.axs_ic_toolbar_close
            botBarVisible = false
        }
    }

    /**
     * Subclasses can override this; without a redirect url, a plain WebViewClient handles loading.
     */
    open fun getWebViewClient(): WebViewClient =
        if (model.appRedirectUrl != null) AppRedirectClient(redirectUrl = model.appRedirectUrl!!) else WebViewClient()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureFragment { titleText = model.title }

        binding.axsWebPageWebView.apply {
            webViewClient = getWebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            loadUrl(model.url)
        }
    }

    override fun bind(view: View) = AxsWebPageFragmentBinding.bind(view)

    /**
     * Web view client that navigates up when the requested url starts with [redirectUrl].
     *
     * @param redirectUrl - application redirection url.
     */
    inner class AppRedirectClient(val redirectUrl: String) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = when {
            // This is a prefix test on the whole url text, so query strings or fragments after the
            // redirect url still match.
            request?.url.toString().startsWith(redirectUrl) -> {
                navigateUp().so(true)
            }

            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
