/*
 * Supplies a content-type function that returns null for every item.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

internal fun flashAccountsDefaultContentType(): (Any?) -> Nothing? = { _: Any? -> null }
