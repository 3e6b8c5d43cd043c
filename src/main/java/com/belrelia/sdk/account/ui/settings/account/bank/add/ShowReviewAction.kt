/*
 * Callback that shows the review by setting the shared flag to true; it sends no event.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.runtime.MutableState

internal class ShowReviewAction(
    private val isReviewVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isReviewVisible.value = true
    }
}
