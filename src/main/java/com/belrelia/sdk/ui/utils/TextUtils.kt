/*
 * Turns HTML text into plain text by dropping tags and decoding entities.
 */
package com.belrelia.sdk.ui.utils

import android.os.Build
import android.text.Html

internal object TextUtils {
	/**
	 * API 24 and later use compact mode; older versions fall back to the one-argument fromHtml.
	 */
	fun clearHtmlTags(src : String) : String
		= if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
			src,
			Html.FROM_HTML_MODE_COMPACT
		).toString() else Html.fromHtml(src).toString()
}
