package com.belrelia.sdk.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the user's mail app on a message to the given mailto: address.
 */
fun Context.launchEmail(uri: Uri) {
    startActivity(Intent(Intent.ACTION_SENDTO, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the page in the user's browser; does nothing without a page.
 */
fun launchInBrowser(context: Context, uri: Uri?) {
    uri ?: return
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
