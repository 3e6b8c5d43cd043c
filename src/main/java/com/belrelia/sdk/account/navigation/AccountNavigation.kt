package com.belrelia.sdk.account.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.account.ui.mobileid.MobileIdBarcodeScreen
import com.belrelia.sdk.account.ui.mobileid.MobileIdBarcodeViewModel
import com.belrelia.sdk.account.ui.settings.account.phone.code.PhoneCodeVerificationScreen
import com.belrelia.sdk.account.ui.settings.account.phone.code.PhoneCodeVerificationViewModel
import com.belrelia.sdk.account.ui.settings.account.password.ChangePasswordScreen
import com.belrelia.sdk.account.ui.settings.account.password.ChangePasswordViewModel
import com.belrelia.sdk.account.ui.settings.account.social.SocialAccountsScreen
import com.belrelia.sdk.account.ui.settings.account.social.SocialAccountsViewModel
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The account plugin's graph ("account", written from its callers: AXSMyAccountActivity shows it,
 * the account screens name `navigation.settings`): the signed-in user's mobile ID, where the
 * graph starts, and the account settings. The Compose My Account and settings screens themselves are
 * not in the sources.
 */
class AccountNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "account"

    /** The user's mobile ID: one barcode for each linked Flash account. */
    val mobileId: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = this@AccountNavigation.route("mobileid")

        @Composable
        override fun Show(arguments: Bundle?) {
            MobileIdBarcodeScreen.Show(koinViewModel<MobileIdBarcodeViewModel>())
        }
    }

    val settings: AccountSettingsNavigation = nestedGraph { AccountSettingsNavigation(it) }

    override val startDestination: AxsNavigationTarget = mobileId

    override val targets: List<AxsNavigationTarget> = listOf(mobileId)

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(settings)
}

/**
 * The account settings ("account/settings"): changing the account's phone number, whose step here
 * is the code verification of the new number (the number's entry screen is not in the sources);
 * the code screen leaves the whole step (`popBackStack(changePhoneNumber, true)`) once done. The
 * bank accounts ([bankAccounts], with adding one), the linked social accounts ([socialAccounts]) and
 * the password that a Facebook-only account creates before it is unlinked ([createPassword]).
 */
class AccountSettingsNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "settings"

    val changePhoneNumber: AxsNavigationParameterizedScreen<AXSAccountPhoneNumber> =
        object : AxsNavigationParameterizedScreen<AXSAccountPhoneNumber>() {
            override val routePath: String = this@AccountSettingsNavigation.route("phone")
            override val queryArgs: List<String> = listOf(ARG_ID, ARG_COUNTRY_CODE, ARG_NUMBER)

            override fun formatRoute(route: String, args: AXSAccountPhoneNumber) = RouteData(
                route,
                ARG_ID to args.id,
                ARG_COUNTRY_CODE to args.countryCode?.toString(),
                ARG_NUMBER to args.number,
            )

            @Composable
            override fun Show(arguments: Bundle?) {
                val phone = AXSAccountPhoneNumber(
                    arguments?.getString(ARG_ID),
                    arguments?.getString(ARG_COUNTRY_CODE)?.toIntOrNull(),
                    arguments?.getString(ARG_NUMBER),
                )
                PhoneCodeVerificationScreen.Show(koinViewModel<PhoneCodeVerificationViewModel>(key = phone.toString()) { parametersOf(phone) })
            }
        }

    val bankAccounts: BankAccountsNavigation = nestedGraph { BankAccountsNavigation(it) }

    val socialAccounts: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = this@AccountSettingsNavigation.route("social")

        @Composable
        override fun Show(arguments: Bundle?) {
            SocialAccountsScreen.Show(koinViewModel<SocialAccountsViewModel>())
        }
    }

    val createPassword: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = this@AccountSettingsNavigation.route("password/create")

        @Composable
        override fun Show(arguments: Bundle?) {
            ChangePasswordScreen.Show(koinViewModel<ChangePasswordViewModel>())
        }
    }

    override val startDestination: AxsNavigationTarget = changePhoneNumber

    override val targets: List<AxsNavigationTarget> = listOf(changePhoneNumber, socialAccounts, createPassword)

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(bankAccounts)

    private companion object {
        const val ARG_ID = "id"
        const val ARG_COUNTRY_CODE = "countryCode"
        const val ARG_NUMBER = "number"
    }
}
