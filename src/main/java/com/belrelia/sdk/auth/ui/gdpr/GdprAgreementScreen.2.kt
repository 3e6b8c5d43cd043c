package com.belrelia.sdk.auth.ui.gdpr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavigator
import com.belrelia.sdk.ui.navigation.NavDirections
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState

internal object GdprAgreementScreen : AxsScreen<GDPRAgreementViewModel> {
    @Composable
    override fun Show(model: GDPRAgreementViewModel) {
        val state = model.state
        val bannerState = rememberBannerState()

        val navigator = LocalNavigator.current
        val directions = NavDirections()

        // Keyed on Unit so the effect collector starts once per composition and is not restarted
        // on recomposition; it is cancelled when the screen leaves composition.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    is GDPRAgreementContract.Effect.ShowError -> {
                        bannerState.showError(effect.e)
                    }
                    // Finish closes this screen through the shared navigator rather than returning
                    // a result.
                    GDPRAgreementContract.Effect.Finish -> {
                        navigator(directions.close())
                    }
                }
            }
        }

        UI(
            state = state,
            bannerState = bannerState,
            setEvent = model::setEvent,
            navigate = { navigate ->
                navigator(navigate(directions))
            }
        )
    }
}
