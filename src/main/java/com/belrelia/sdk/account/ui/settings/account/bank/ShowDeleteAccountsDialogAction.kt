/*
 * Each call sets the shared deleteAccountsDialogVisible state to true; nothing in this class sets
 * it back to false.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.runtime.MutableState

internal class ShowDeleteAccountsDialogAction(
    private val deleteAccountsDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        deleteAccountsDialogVisible.value = true
    }
}
