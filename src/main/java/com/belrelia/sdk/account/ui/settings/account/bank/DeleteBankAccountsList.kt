/*
 * Fills a lazy list with one checkable row per bank account in the screen state. Rows whose
 * account is in the selected set are shown checked. Toggling a checkbox only sends a
 * selection-change event and never edits the set here.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.belrelia.sdk.auth.models.AXSBankAccount

internal class DeleteBankAccountsList(
	private val state: BankAccountsContract.State,
	private val selectedAccounts: State<Set<AXSBankAccount>>,
	private val sendEvent: (BankAccountsContract.Event) -> Unit
) : (LazyListScope) -> Unit {

	override fun invoke(lazyListScope: LazyListScope): Unit = lazyListScope.run {
		// A null account list yields zero rows instead of failing.
		val bankAccounts = state.bankAccounts ?: emptyList()
		// Item content reads selectedAccounts.value, so a change to the selected set recomposes
		// the rows and updates their check marks.
		items(
			count = bankAccounts.size,
			contentType = { null },
			itemContent = { position ->
				val account = bankAccounts[position]
				BankAccountItem(
					account = account,
					itemChecked = selectedAccounts.value.contains(account),
					isCheckboxVisible = true,
					onCheckedChanged = {
						sendEvent(BankAccountsContract.Event.AccountSelectionChanged(account, it))
					}
				)
			}
		)
	}
}
