/*
 * Base builder returns null for every route unless a subclass overrides it.
 */
package com.belrelia.sdk.utils

open class DeepLinkBuilder() {
    open fun buildDeepLink(route: String): String? = null
}
