/*
 * Renders one lazy-list row by taking the account at the given index from items and drawing it
 * with BankAccountItem; an index outside items throws before anything is drawn.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import com.belrelia.sdk.auth.models.AXSBankAccount

class BankAccountsListItemContent(
    private val items: List<AXSBankAccount>,
) {
    @ExperimentalMaterialApi
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        BankAccountItem(items[index])
    }
}
