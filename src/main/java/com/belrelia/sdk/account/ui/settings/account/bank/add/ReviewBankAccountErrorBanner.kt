/*
 * Shows a closeable, error-colored banner only when the add-bank-account state is an error; for
 * any other state, show leaves the banner state unchanged.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import android.content.Context
import com.belrelia.sdk.account.R
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.BannerColorType

internal class ReviewBankAccountErrorBanner(
    private val addBankAccountState: AddBankAccountContract.AddBankAccountState,
    private val bannerState: AxsBannerState,
    private val context: Context
) {

    fun show() {
        // The type check lets the code read the error's message; a null message falls back to a
        // localized default string.
        if (addBankAccountState is AddBankAccountContract.AddBankAccountState.Error) {
            bannerState.show(
                AxsBannerData.Closeable(
                    colorType = BannerColorType.Error,
                    text = addBankAccountState.message
                        ?: context.getString(R.string.axs_bank_accounts_review_bank_account_alert_banner_error_message)
                )
            )
        }
    }

}
