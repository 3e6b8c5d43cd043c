/*
 * Returns a no-argument lambda that has no effect when invoked.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

private fun flashAccountsListEmptyAction() = { }
