package com.belrelia.sdk.auth.legacy.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.auth.legacy.ui.mfa.otp.auth.OtpEntryScreen
import com.belrelia.sdk.auth.ui.AuthEntryScreen
import com.belrelia.sdk.auth.ui.AuthEntryViewModel
import com.belrelia.sdk.auth.ui.Target
import com.belrelia.sdk.auth.ui.mfa.otp.auth.OtpAuthViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The legacy sign-in graph ("authLegacy"): its entries are the auth plugin's auth entry, for signing in (log in, sign
 * up, Facebook, Apple) and, with the sign-up target, for signing up (it goes on to the sign-up screen at once); the
 * auth plugin's graph (nested in the plugin's target) holds the screens they lead to. Its OTP entry leads to the auth
 * plugin's OTP code entry.
 */
class AuthLegacyNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "authLegacy"

    val loginEntry: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("logIn")

        @Composable
        override fun Show(arguments: Bundle?) {
            AuthEntryScreen.Show(koinViewModel<AuthEntryViewModel>())
        }
    }

    val signUpEntry: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("signUp")

        @Composable
        override fun Show(arguments: Bundle?) {
            AuthEntryScreen.Show(koinViewModel<AuthEntryViewModel>(parameters = { parametersOf(Target.SignUp) }))
        }
    }

    internal val mfa: Mfa = nestedGraph { Mfa(it) }

    override val startDestination: AxsNavigationTarget = loginEntry

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(mfa)

    override val targets: List<AxsNavigationTarget> = listOf(loginEntry, signUpEntry)

    /** The sign-in's steps ("mfa"): the OTP. */
    internal class Mfa(parentRoute: String) : AxsNavigationGraph(parentRoute) {
        override val root: String = "mfa"
        val otp: Otp = nestedGraph { Otp(it) }
        override val startDestination: AxsNavigationTarget = otp.startDestination
        override val nestedGraphs: List<AxsNavigationGraph> = listOf(otp)
        override val targets: List<AxsNavigationTarget> = emptyList()
    }

    /** The OTP ("otp"): its auth entry hands the sign-in's token and phone to [entry], the auth plugin's code entry. */
    internal class Otp(parentRoute: String) : AxsNavigationGraph(parentRoute) {
        override val root: String = "otp"

        val authEntry: AxsNavigationScreen = object : AxsNavigationScreen() {
            override val route: String = route("auth")

            @Composable
            override fun Show(arguments: Bundle?) {
                OtpEntryScreen.Show(koinViewModel<OtpAuthViewModel>())
            }
        }

        val entry: AxsNavigationParameterizedScreen<OtpArgs> = object : AxsNavigationParameterizedScreen<OtpArgs>() {
            private val codeEntry get() = AXSSdk.auth.navigation.mfa.otp.entry
            override val routePath: String = route("entry")
            override val queryArgs: List<String> get() = codeEntry.arguments.map { it.name }

            @Composable
            override fun Show(arguments: Bundle?) = codeEntry.Show(arguments)

            override fun formatRoute(route: String, args: OtpArgs): RouteData = RouteData(
                routePath,
                codeEntry.formatRoute(route, com.belrelia.sdk.auth.navigation.OtpArgs(args.allowPhoneEditing, args.type, args.token, args.loginHash, args.savedNumber)).args,
            )
        }

        override val startDestination: AxsNavigationTarget = authEntry
        override val targets: List<AxsNavigationTarget> = listOf(authEntry, entry)
    }
}
