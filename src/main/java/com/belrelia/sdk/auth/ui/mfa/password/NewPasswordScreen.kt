/*
 * Renders the set-new-password screen from the view model's state and reacts to the one-off
 * effects the model emits. In a single coroutine, errors become auto-dismissing error banners and
 * GoBack pops the navigation stack. PasswordReset shows a styled success banner, and dismissing it
 * sends DismissSuccessBanner back to the model. User input reaches the model through setEvent,
 * which is passed to UI.
 */
package com.belrelia.sdk.auth.ui.mfa.password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.AxsBannerDefaults
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState

/**
 * Screen that allows a user to set a new password
 */
object NewPasswordScreen : AxsScreen<NewPasswordViewModel> {

    @Composable
    override fun Show(model: NewPasswordViewModel) {
        val controller = LocalNavController.current
        val state by model.state.collectAsState()
        // Captured during composition because composition locals cannot be read inside the
        // LaunchedEffect coroutine, where it resolves the success banner strings.
        val context = LocalContext.current
        val bannerState = rememberBannerState()

        val textHeaderStyle = AxsBannerDefaults.textHeaderStyle

        // Keyed on Unit, so effect collection starts once when Show enters composition, is not
        // restarted by recomposition, and is cancelled when Show leaves composition.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    is NewPasswordContract.Effect.ShowError -> {
                        // An exception without a message yields a banner with empty text.
                        bannerState.show(
                            AxsBannerData.AutoDismissable(
                                colorType = BannerColorType.Error,
                                text = effect.e.message ?: ""
                            )
                        )
                    }
                    NewPasswordContract.Effect.GoBack -> {
                        controller.navigateUp()
                    }
                    NewPasswordContract.Effect.PasswordReset -> {
                        // Only this banner reports its dismissal back to the model, so the model
                        // can act once the user has seen the confirmation.
                        bannerState.show(
                            AxsBannerData.AutoDismissable(
                                colorType = BannerColorType.Success,
                                text = buildAnnotatedString {
                                    // The header gets the banner header style, and the message is
                                    // appended unstyled right after it.
                                    withStyle(style = textHeaderStyle) {
                                        append(context.getString(R.string.axs_auth_notification_success_header))
                                    }
                                    append(context.getString(R.string.axs_auth_notification_password_updated_message))
                                },
                                onDismiss = {
                                    model.setEvent(NewPasswordContract.Event.DismissSuccessBanner)
                                }
                            )
                        )

                    }
                }
            }
        }

        // The goBack callback navigates up directly without involving the model, while the GoBack
        // effect is the model-driven route.
        UI(state, bannerState, model::setEvent,
            goBack = { controller.navigateUp() }
        )
    }
}
