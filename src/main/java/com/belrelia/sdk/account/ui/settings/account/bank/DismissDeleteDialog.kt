/*
 * Builds a callback that sets the shared dialog-visibility state to false.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.runtime.MutableState

internal fun DismissDeleteDialog(deleteAccountsDialogVisible: MutableState<Boolean>): () -> Unit = { deleteAccountsDialogVisible.value = false }
