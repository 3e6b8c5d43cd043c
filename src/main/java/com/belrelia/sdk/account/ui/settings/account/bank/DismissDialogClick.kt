/*
 * Click handler that hides a dialog by setting its shared visibility flag to false.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.runtime.MutableState

internal class DismissDialogClick(
    private val dialogVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        dialogVisible.value = false
    }
}
