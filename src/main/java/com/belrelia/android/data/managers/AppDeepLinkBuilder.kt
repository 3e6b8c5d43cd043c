/*
 * Builds a deep link by joining the scheme and the route with "://".
 */
package com.belrelia.android.data.managers

import com.belrelia.sdk.utils.DeepLinkBuilder

class AppDeepLinkBuilder(private val scheme: String): DeepLinkBuilder() {
    override fun buildDeepLink(route: String): String = "$scheme://$route"
}
