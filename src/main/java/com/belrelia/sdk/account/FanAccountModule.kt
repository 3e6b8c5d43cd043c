package com.belrelia.sdk.account

import com.belrelia.sdk.account.ui.fanaccount.FanAccountPageViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The fan account plugin's bindings (written from AXSFanAccount, which installs them): the page's
 * view model for a page's url and title, with the SDK UI plugin's message queue and the auth plugin's
 * profile.
 */
internal val fanAccount = module {
    viewModel { (url: String, title: String?) -> FanAccountPageViewModel(url, title, get(), get()) }
}
