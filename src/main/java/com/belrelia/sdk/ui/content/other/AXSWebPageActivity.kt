package com.belrelia.sdk.ui.content.other

import android.content.Context
import android.content.Intent

import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.integration.AXSIntegrationActivity

/**
 * Central navigation activity that redirects user to [WebPageFragment]
 */
internal class AXSWebPageActivity : AXSIntegrationActivity(R.navigation.axs_web_page) {

    internal companion object {

        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        /**
         * Creates new [Intent] that redirects user to [AXSWebPageActivity]
         *
         * @param context - view context
         * @param url - [WebPageFragmentArgs.url]
         * @param title - [WebPageFragmentArgs.title]
         */
        fun getIntent(
            context: Context,
            url: String,
            title: String,
        ) = Intent(
            context,
            AXSWebPageActivity::class.java
        ).putExtras(WebPageFragmentArgs(url = url, title = title).toBundle()).apply {
            // Url and title go in twice: once in the nav-args bundle for the navigation graph, and
            // again under plain keys. appRedirectUrl is never set here, so the fragment gets no
            // redirect handling.
            putExtra(KEY_URL, url)
            putExtra(KEY_TITLE, title)
        }
    }
}
