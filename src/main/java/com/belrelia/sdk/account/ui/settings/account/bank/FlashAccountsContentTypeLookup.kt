/*
 * Turns a per-item content-type function into an index lookup; out-of-range indices throw.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal fun flashAccountsContentTypeLookup(
    contentType: (Any?) -> Nothing?,
    items: List<*>,
): (Int) -> Nothing? = { index: Int ->
    contentType(items[index])
}
