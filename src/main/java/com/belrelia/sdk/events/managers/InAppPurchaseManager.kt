/*
 * Decides whether a URL should open in-app by testing it against the provider's supported
 * patterns, with optional scheme and trailing path.
 */
package com.belrelia.sdk.events.managers

import kotlin.text.Regex

internal class InAppPurchaseManager(private val dataProvider: InAppPurchaseDataProvider) {
    fun shouldOpenUrlInApp(url: String): Boolean = dataProvider.supportedPatterns.map { prepareRegex(it) }.any { it.matches(url) }

    private fun prepareRegex(pattern: String): Regex =
        Regex("((http:\\/\\/)|(https:\\/\\/))?" + pattern.replace(".", "\\.").replace("*", ".+").replace("/", "\\/") + "(\\/.*)?")
}
