package com.belrelia.sdk.auth.ui.signup.gdpr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.web.WebPageArgs
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState

object GdprAgreementScreen : AxsScreen<GDPRAgreementViewModel> {

    @Composable
    override fun Show(model: GDPRAgreementViewModel) {
        val navController = LocalNavController.current

        val state by model.state.collectAsState()
        val bannerState = rememberBannerState()

        // Keyed on Unit, the collector starts once per composition and is cancelled when this
        // screen leaves composition, so effects arrive only while it is shown.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->

                if (effect is GDPRAgreementContract.Effect.ShowError) {
                    // A null error message becomes an empty banner text instead of failing.
                    bannerState.show(AxsBannerData.Closeable(BannerColorType.Info, effect.e.message.orEmpty()))
                } else if (effect == GDPRAgreementContract.Effect.Finish) {
                    // popBackStack with inclusive false keeps the auth entry as the top
                    // destination and reports false when that route is not on the back stack.
                    val done = navController.popBackStack(AXSSdk.auth.navigation.authEntry, false)
                    // Auth entry not on the back stack: just leave this screen
                    if(!done)
                    {
                        navController.navigateUp(true)
                    }
                }
            }
        }

        // Links found in the UI open in the SDK web page screen, and the back action just leaves
        // this screen.
        UI(
            state,
            bannerState,
            model::setEvent,
            {url -> navController.navigate(AXSSdk.web.ui.webpage,
                WebPageArgs(url)
            ) },
            {navController.navigateUp()}
        )
    }
}
