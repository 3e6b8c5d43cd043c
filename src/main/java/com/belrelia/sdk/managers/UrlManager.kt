package com.belrelia.sdk.managers

import android.net.Uri

/**
 * Builds URLs for the SDK's web pages.
 */
class UrlManager {

    /**
     * [url] with [parameters] appended to its query, in order; a parameter without a value is left
     * out.
     */
    fun addQueryParameters(url: String, vararg parameters: Pair<String, String?>): String {
        val builder = Uri.parse(url).buildUpon()
        parameters.forEach { (key, value) ->
            if (value != null) builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}
