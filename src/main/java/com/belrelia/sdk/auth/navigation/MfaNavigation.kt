/*
 * Defines the multi-factor authentication navigation graph: an email entry start screen, an
 * unverified-email screen that takes arguments, a stale-password screen and a nested OTP graph.
 * Each screen gets its view model from Koin and passes it to the matching screen object's Show.
 * The unverified-email screen writes its arguments as query strings in formatRoute and reads them
 * back from the Bundle in Show, so both sides must use the same key names.
 */
package com.belrelia.sdk.auth.navigation

import android.os.Bundle
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belrelia.sdk.auth.ui.mfa.email.UnverifiedEmailScreen
import com.belrelia.sdk.auth.ui.mfa.email.UnverifiedEmailViewModel
import com.belrelia.sdk.auth.ui.mfa.email.entry.UnverifiedEmailEntryScreen
import com.belrelia.sdk.auth.ui.mfa.email.entry.UnverifiedEmailEntryViewModel
import com.belrelia.sdk.auth.ui.mfa.password.NewPasswordScreen
import com.belrelia.sdk.auth.ui.mfa.password.NewPasswordViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import com.belrelia.sdk.ui.navigation.SystemUiState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

public class MfaNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {
    override val root: String = "mfa"

    /**
     * The OTP graph is built here and also listed in nestedGraphs below, so the two must stay in
     * step.
     */
    val otp: OtpNavigation = nestedGraph { OtpNavigation(it) }

    val unverifiedEmailEntry: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("mfa")

        @Composable
        override fun Show(bundle: Bundle?) {
            val viewModel = koinViewModel<UnverifiedEmailEntryViewModel>()
            UnverifiedEmailEntryScreen.Show(viewModel)
        }
    }

    val unverifiedEmail: AxsNavigationParameterizedScreen<UnverifiedEmailArgs> =
        object : AxsNavigationParameterizedScreen<UnverifiedEmailArgs>() {
            // These keys name both the query arguments and the Bundle entries; renaming one side
            // alone makes Show read null.
            private val ARG_TOKEN = "token"
            private val ARG_LOGIN_HASH = "login_hash"
            private val ARG_DEVICE_RECOGNITION = "device_recognition"

            override val routePath: String = route("unverifiedEmail")

            override val queryArgs: List<String> = listOf(ARG_TOKEN, ARG_LOGIN_HASH, ARG_DEVICE_RECOGNITION)

            @Composable
            override fun Show(bundle: Bundle?) {
                val token: String? = bundle?.getString(ARG_TOKEN)
                val loginHash: String? = bundle?.getString(ARG_LOGIN_HASH)
                // A missing value, or any value other than "true" (case ignored), gives false,
                // since the nullable String toBoolean returns false for null.
                val isForDeviceRecognition = bundle?.getString(ARG_DEVICE_RECOGNITION).toBoolean()
                // Keep the same parameters instance across recompositions so the view model is not re-resolved
                val parameters = remember(token, loginHash, isForDeviceRecognition) {
                    { parametersOf(token, loginHash, isForDeviceRecognition) }
                }
                // Koin passes token, loginHash and the flag to the view model definition in that
                // order.
                val viewModel = koinViewModel<UnverifiedEmailViewModel>(parameters = parameters)
                UnverifiedEmailScreen.Show(viewModel)
            }

            // For example, args with no token and isForDeviceRecognition true give a null token
            // entry and device_recognition "true", which Show reads back as a null token and true.
            override fun formatRoute(route: String, args: UnverifiedEmailArgs): RouteData =
                RouteData(
                    routePath,
                    ARG_TOKEN to args.token?.accessToken,
                    ARG_LOGIN_HASH to args.loginHash,
                    ARG_DEVICE_RECOGNITION to args.isForDeviceRecognition.toString()
                )
        }

    val stalePassword: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("stalePassword")

        // On this screen both system bars take the theme background colour.
        override fun getSystemUiState(colors: Colors): SystemUiState =
            SystemUiState(
                statusBarColor = colors.background,
                navigationBarColor = colors.background
            )

        @Composable
        override fun Show(bundle: Bundle?) {
            val viewModel = koinViewModel<NewPasswordViewModel>()
            NewPasswordScreen.Show(viewModel)
        }
    }

    /**
     * Entering this graph opens the email entry screen first.
     */
    override val startDestination: AxsNavigationTarget = unverifiedEmailEntry

    override val nestedGraphs: List<OtpNavigation> = listOf(
        otp
    )

    /**
     * Holds the three screens of this graph; the OTP screens are reached through nestedGraphs
     * instead.
     */
    override val targets: List<AxsNavigationTarget> = listOf(
        stalePassword,
        unverifiedEmailEntry,
        unverifiedEmail
    )
}
