/*
 * Hides the review by setting the shared visibility flag to false when invoked.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.runtime.MutableState

internal class HideReviewCallback(
    private val isReviewVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isReviewVisible.value = false
    }
}
