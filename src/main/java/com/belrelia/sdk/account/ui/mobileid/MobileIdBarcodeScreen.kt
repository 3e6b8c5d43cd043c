/*
 * Connects the mobile ID barcode view model to its UI. It collects the view model's state flow and
 * forwards UI events to setEvent. Opening a link navigates to the SDK web page, and close steps
 * back up the navigation stack.
 */
package com.belrelia.sdk.account.ui.mobileid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.utils.TempDenyScreenshots
import com.belrelia.sdk.ui.utils.TempMaxBrightness
import com.belrelia.sdk.ui.web.WebPageArgs

object MobileIdBarcodeScreen : AxsScreen<MobileIdBarcodeViewModel> {
    @Composable
    override fun Show(model: MobileIdBarcodeViewModel) {
        // Show recomposes each time the view model publishes a new state.
        val state by model.state.collectAsState()
        val navController = LocalNavController.current

        UI(
                state = state,
                sendEvent = model::setEvent,
                openUrl = { url ->
                    navController.navigate(AXSSdk.web.ui.webpage, WebPageArgs(url))
                },
                close = {
                    navController.navigateUp()
                }
        )

        // These run after UI in the same composition, so both take part whenever Show does.
        TempMaxBrightness()
        TempDenyScreenshots()
    }
}
