/*
 * Groups the URI patterns that lead to one navigation target and checks an intent's data URI
 * against them. Patterns are collected through deeplinkFrom when the object is built.
 */
package com.belrelia.sdk.ui.navigation

import android.content.Intent
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

class AxsDeepLink(val target: AxsNavigationTarget, init: Builder.() -> Unit) {

    val deeplinks: List<NavDeepLink> = Builder().apply(init).build()

    fun matches(intent: Intent): Boolean {
        // The query is replaced before an exact string comparison, so placeholders such as {id} in
        // a pattern are never filled in, and null data yields false.
        return intent.data
            ?.buildUpon()
            ?.encodedQuery("")
            ?.build()
            ?.toString()
            ?.let { deepLinkPath ->
                deeplinks.any { it.uriPattern == deepLinkPath }
            }
            ?: false
    }

    class Builder {

        private val _deeplinks = mutableListOf<NavDeepLink>()

        fun deeplinkFrom(block: () -> String) {
            _deeplinks.add(navDeepLink {
                uriPattern = block()
            })
        }

        fun build(): List<NavDeepLink> = _deeplinks
    }
}
