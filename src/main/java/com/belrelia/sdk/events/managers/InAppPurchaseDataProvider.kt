package com.belrelia.sdk.events.managers

/**
 * Gives the URL patterns (like "*.example.com/tickets") whose pages the purchase flow opens in the
 * app instead of the browser.
 */
internal interface InAppPurchaseDataProvider {
    val supportedPatterns: List<String>
}
