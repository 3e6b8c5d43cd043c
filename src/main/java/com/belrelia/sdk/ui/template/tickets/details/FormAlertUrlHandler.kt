/*
 * Opens a URL string in a browser using the observer's view context, and does nothing when that
 * context is null.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.net.Uri

import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser

internal class FormAlertUrlHandler(private val owner: FormRequiredObserver) : (String) -> Unit {
    override fun invoke(url: String) {
        owner.view.context?.launchInBrowser(Uri.parse(url))
    }
}
