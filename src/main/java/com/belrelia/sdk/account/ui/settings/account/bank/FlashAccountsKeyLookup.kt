/*
 * Turns a per-item key function into an index lookup; out-of-range indices throw.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

private fun flashAccountsKeyLookup(
    key: (Any?) -> Nothing?,
    items: List<*>,
): (Int) -> Nothing? = { index: Int ->
    key(items[index])
}
