/*
 * Shows the review by setting the shared visibility flag to true when invoked.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.runtime.MutableState

internal class ShowReviewCallback(
    private val isReviewVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isReviewVisible.value = true
    }
}
