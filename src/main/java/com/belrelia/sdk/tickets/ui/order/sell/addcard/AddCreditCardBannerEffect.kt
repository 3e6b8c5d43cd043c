/*
 * Mirrors the card-saving state into a banner: a Failed state shows a non-closeable error banner,
 * and any other value, including null, hides it.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.BannerColorType

internal class AddCreditCardBannerEffect(
    private val bannerState: AxsBannerState,
    private val savingState: State<AddCreditCardContract.SavingState?>
) {

    @Composable
    operator fun invoke() {
        // Keyed on the current saving value, so the block reruns only when that value changes, not
        // on every recomposition.
        LaunchedEffect(savingState.value) {
            when(val saving = savingState.value) {
                is AddCreditCardContract.SavingState.Failed -> {
                    // The banner text is null when the failure holds no exception or that
                    // exception has no message.
                    bannerState.show(
                        AxsBannerData.NonCloseable(
                            BannerColorType.Error,
                            saving.e?.message
                        )
                    )
                }
                else -> {
                    bannerState.hide()
                }
            }
        }
    }
}
