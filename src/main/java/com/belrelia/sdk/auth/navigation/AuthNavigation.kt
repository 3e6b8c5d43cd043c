package com.belrelia.sdk.auth.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.auth.ui.login.LogInScreen
import com.belrelia.sdk.auth.ui.login.LogInViewModel
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordScreen
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import org.koin.compose.viewmodel.koinViewModel

/**
 * The auth plugin's graph ("auth"): the log-in screen, its variant that a transfer claim shows, and
 * the forgot password screen that the log-in screen opens.
 */
class AuthNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "auth"

    val logIn: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("logIn")

        @Composable
        override fun Show(arguments: Bundle?) {
            LogInScreen.Show(koinViewModel<LogInViewModel>(), this)
        }
    }

    val logInForClaim: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("logIn/claim")

        @Composable
        override fun Show(arguments: Bundle?) {
            LogInScreen.Show(koinViewModel<LogInViewModel>(), this, forClaim = true)
        }
    }

    val forgotPassword: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("forgotPassword")

        @Composable
        override fun Show(arguments: Bundle?) {
            ForgotPasswordScreen.Show(koinViewModel<ForgotPasswordViewModel>())
        }
    }

    /** The sign-in's steps after the log-in: OTP, e-mail verification, the new password. */
    val mfa: MfaNavigation = nestedGraph { MfaNavigation(it) }

    override val startDestination: AxsNavigationTarget = logIn

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(mfa)

    override val targets: List<AxsNavigationTarget> = listOf(logIn, logInForClaim, forgotPassword)
}
