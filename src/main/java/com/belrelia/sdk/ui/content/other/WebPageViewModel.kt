package com.belrelia.sdk.ui.content.other

import com.belrelia.sdk.ui.base.template.BaseViewModel

/**
 * The page that [WebPageFragment] shows; with [appRedirectUrl] set, loading a url that starts
 * with it closes the page.
 */
class WebPageViewModel(
    val url: String,
    val title: String,
    val appRedirectUrl: String?
) : BaseViewModel()
