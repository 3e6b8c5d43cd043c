package com.belrelia.sdk.auth.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.auth.legacy.ui.partner.PartnerLogInScreen
import com.belrelia.sdk.auth.legacy.ui.partner.PartnerLogInViewModel
import com.belrelia.sdk.auth.ui.AuthEntryScreen
import com.belrelia.sdk.auth.ui.AuthEntryViewModel
import com.belrelia.sdk.auth.ui.login.LogInScreen
import com.belrelia.sdk.auth.ui.login.LogInViewModel
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordScreen
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordViewModel
import com.belrelia.sdk.auth.ui.login.social.apple.AppleSignInScreen
import com.belrelia.sdk.auth.ui.login.social.apple.AppleSignInViewModel
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsScreen
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsViewModel
import com.belrelia.sdk.auth.ui.signup.SignUpScreen
import com.belrelia.sdk.auth.ui.signup.SignUpViewModel
import com.belrelia.sdk.auth.ui.signup.gdpr.GDPRAgreementViewModel
import com.belrelia.sdk.auth.ui.signup.gdpr.GdprAgreementScreen
import com.belrelia.sdk.auth.ui.verify.VerifyAccountScreen
import com.belrelia.sdk.auth.ui.verify.VerifyAccountViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import org.koin.compose.viewmodel.koinViewModel

/**
 * The auth plugin's graph ("auth"): it starts at the auth entry (log in, sign up, Facebook or Apple), whose view
 * model takes the sign-in's steps: the GDPR consent, Flash account migration (verify account), Plus ID details,
 * partner log-in and the mfa steps. It also holds the log-in screen, its variant that a transfer claim shows, the
 * forgot password screen that the log-in screen opens, the sign-up and the Apple sign-in page.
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

    val authEntry: AxsNavigationScreen = screen("authEntry") { AuthEntryScreen.Show(koinViewModel<AuthEntryViewModel>()) }

    val signUp: AxsNavigationScreen = screen("signUp") { SignUpScreen.Show(koinViewModel<SignUpViewModel>()) }

    val gdprAgreement: AxsNavigationScreen = screen("gdprAgreement") { GdprAgreementScreen.Show(koinViewModel<GDPRAgreementViewModel>()) }

    val verifyAccount: AxsNavigationScreen = screen("verifyAccount") { VerifyAccountScreen.Show(koinViewModel<VerifyAccountViewModel>()) }

    val plusId: AxsNavigationScreen = screen("plusId") { PlusIdDetailsScreen.Show(koinViewModel<PlusIdDetailsViewModel>()) }

    val partnerLogIn: AxsNavigationScreen = screen("partnerLogIn") { PartnerLogInScreen.Show(koinViewModel<PartnerLogInViewModel>()) }

    /** The Apple sign-in page that the auth entry's Apple button opens. */
    val appleSignIn: AxsNavigationScreen = screen("appleSignIn") { AppleSignInScreen.Show(koinViewModel<AppleSignInViewModel>()) }

    val forgotPassword: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("forgotPassword")

        @Composable
        override fun Show(arguments: Bundle?) {
            ForgotPasswordScreen.Show(koinViewModel<ForgotPasswordViewModel>())
        }
    }

    /** The sign-in's steps after the log-in: OTP, e-mail verification, the new password. */
    val mfa: MfaNavigation = nestedGraph { MfaNavigation(it) }

    override val startDestination: AxsNavigationTarget = authEntry

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(mfa)

    override val targets: List<AxsNavigationTarget> =
        listOf(authEntry, logIn, logInForClaim, forgotPassword, signUp, gdprAgreement, verifyAccount, plusId, partnerLogIn, appleSignIn)

    private fun screen(path: String, show: @Composable () -> Unit) = object : AxsNavigationScreen() {
        override val route: String = route(path)

        @Composable
        override fun Show(arguments: Bundle?) = show()
    }
}
