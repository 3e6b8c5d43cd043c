/*
 * Shows the transfer-claim screen inside an Authorized wrapper. The wrapper is given the claim
 * login view. The view model's state is collected and passed to UI, and user actions go back
 * through model::setEvent. One effect collector turns Close into navigation and ShowError into an
 * error banner. The same close lambda serves both the UI and the Close effect, so both exits leave
 * the back stack in the same shape.
 */
package com.belrelia.sdk.tickets.ui.claim

import android.net.Uri
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.navOptions
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.ui.base.authorized.Authorized
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.utils.launchEmail
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import kotlinx.coroutines.flow.collectLatest

internal object TransferClaimScreen : AxsScreen<TransferClaimViewModel> {
    @Composable
    @OptIn(ExperimentalMaterialApi::class)
    override fun Show(model: TransferClaimViewModel) {
        Authorized(model = model, view = AXSSdk.auth.ui.loginForClaim) {
            val state = model.state.collectAsState()
            val navController = LocalNavController.current

            // Leaves the claim flow by going to tickets and dropping the claim screen from the back stack
            val close = {
                navController.navigate(AXSSdk.tickets, navOptions {
                    popUpTo(AXSSdk.tickets.ui.transferClaim.route) {
                        inclusive = true
                    }
                })
            }

            val bannerState = rememberBannerState()
            val context = LocalContext.current

            // openEmail puts the address it receives after a mailto: prefix and passes the parsed
            // URI to launchEmail.
            UI(
                state = state.value,
                bannerState = bannerState,
                sendEvent = model::setEvent,
                close = close,
                openEmail = { open -> context.launchEmail(Uri.parse("mailto:$open")) }
            )

            // Keying on Unit starts the collector once when this content enters composition, and
            // recomposition does not restart it. collectLatest cancels an unfinished handler when
            // a newer effect arrives.
            LaunchedEffect(Unit) {
                model.effect.collectLatest {
                    when (it) {
                        TransferClaimContract.Effect.Close -> close()
                        is TransferClaimContract.Effect.ShowError -> {
                            // The fallback text is read from string resources when the error
                            // effect is handled.
                            bannerState.showError(
                                message = it.e,
                                renderType = BannerColorType.Error,
                                defaultMessage = context.getString(R.string.axs_transfer_claim_error)
                            )
                        }
                    }
                }
            }
        }
    }
}
