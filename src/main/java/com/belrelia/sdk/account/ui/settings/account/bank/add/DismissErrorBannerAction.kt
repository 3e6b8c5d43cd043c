/*
 * Callback that hides the review by clearing the shared visibility flag, then sends the
 * dismiss-error-banner event, in that order.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.runtime.MutableState

internal class DismissErrorBannerAction(
    private val sendEvent: (AddBankAccountContract.Event) -> Unit,
    private val isReviewVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isReviewVisible.value = false
        sendEvent(AddBankAccountContract.Event.DismissErrorBanner)
    }

}
