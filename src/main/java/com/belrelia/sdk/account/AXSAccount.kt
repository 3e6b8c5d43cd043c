package com.belrelia.sdk.account

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.managers.AccountCovidManager
import com.belrelia.sdk.account.managers.MobileIdManager
import com.belrelia.sdk.account.navigation.AccountNavigation
import com.belrelia.sdk.account.providers.UsStatesProvider
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsViewModel
import com.belrelia.sdk.account.ui.settings.account.bank.add.AddBankAccountViewModel
import com.belrelia.sdk.account.ui.settings.account.password.ChangePasswordViewModel
import com.belrelia.sdk.account.ui.settings.account.social.SocialAccountsViewModel
import com.belrelia.sdk.auth.providers.facebook.FacebookLoginManager
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.providers.HomeLocationStubProvider
import org.koin.android.ext.koin.androidContext
import com.belrelia.sdk.account.ui.mobileid.MobileIdBarcodeViewModel
import com.belrelia.sdk.account.ui.settings.account.phone.code.PhoneCodeVerificationViewModel
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.auth.ui.mfa.otp.ProtectedActionStateManager
import com.belrelia.sdk.covid.managers.CovidManager
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.tickets.managers.BarcodeManager
import com.belrelia.sdk.tickets.managers.BrandingManager
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.core.context.GlobalContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The account plugin's bindings: the mobile ID (its barcodes drawn with the host's barcode
 * repository and branding, the COVID agreement kept on the profile and sent with the host's
 * background saving) and the phone number's code verification (the auth plugin's protected action
 * OTP state, U4/U5).
 */
internal val accountModule = module {
    single { BarcodeManager(GlobalContext.get().get()) }
    single { BrandingManager(GlobalContext.get().get()) }
    // The regions whose barcodes ask for the COVID agreement are not in the sources: none asks.
    single { CovidManager(get(), GlobalContext.get().get(), supportedRegions = emptySet()) }
    single { AccountCovidManager(get(), get()) }
    factory { MobileIdManager(get(), get(), get(), get(), get()) }
    viewModel { MobileIdBarcodeViewModel(get(), get(), get(), get(), get()) }
    viewModel { (phone: AXSAccountPhoneNumber) ->
        PhoneCodeVerificationViewModel(phone, get<ProtectedActionStateManager>(), get(), get(), get())
    }
    // The bank accounts (the bank plugin's, B1), the US states of a new one's address and its preselected state
    // (the home location, which no account settings screen in the sources sets).
    single { UsStatesProvider(androidContext()) }
    viewModel { BankAccountsViewModel(get(), get(), get(), get(), get()) }
    viewModel { AddBankAccountViewModel(get(), get(), HomeLocationStubProvider(), get(), get(), get()) }
    // The social accounts (Facebook's log-in, the link kept on the profile: P1) and the password created before unlinking.
    single { FacebookLoginManager() }
    viewModel { SocialAccountsViewModel(get(), get(), get(), get()) }
    viewModel { ChangePasswordViewModel(get(), get(), get()) }
}

/**
 * The account plugin (written from its callers: `AXSSdk.account`, `getAccount()`, its `target`
 * that AXSMyAccountActivity shows and `navigation.settings`): the signed-in user's account screens.
 * It needs the auth plugin (the signed-in user, the log-in screen), the SDK UI plugin (the loader and
 * message queue) and the fan account pages.
 */
class AXSAccount : AxsSdkUIPlugin(accountModule) {

    override val dependencies: List<AxsSdkUIPlugin>
        get() = listOf(AXSSdkUI(), AXSAuth(), AXSFanAccount())

    val navigation = AccountNavigation()

    override val entryPoint: AxsNavigationGraph = navigation

    inner class UI {
        /** Adding a bank account (the sales balance transfer offers it on the way). */
        val addBankAccount: AxsNavigationScreen = navigation.settings.bankAccounts.addAccount
    }

    val ui = UI()
}

val AXSSdk.account: AXSAccount
    get() = getPlugin()

@JvmName("accountPlugin")
fun AXSSdk.getAccount(): AXSAccount = account
