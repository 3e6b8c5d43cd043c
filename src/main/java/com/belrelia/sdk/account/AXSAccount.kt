package com.belrelia.sdk.account

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.managers.AccountCovidManager
import com.belrelia.sdk.account.managers.MobileIdManager
import com.belrelia.sdk.account.navigation.AccountNavigation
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
}

val AXSSdk.account: AXSAccount
    get() = getPlugin()

@JvmName("accountPlugin")
fun AXSSdk.getAccount(): AXSAccount = account
