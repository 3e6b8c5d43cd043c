/*
 * Page URL plus an optional redirect prefix; null keeps the plain client.
 */
package com.belrelia.android.ui.content.other.webpage

import com.belrelia.sdk.ui.base.template.BaseViewModel

class WebPageViewModel(val url: String, val appRedirectUrl: String? = null) : BaseViewModel()
