package com.belrelia.sdk.account

import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.account.api.AxsFanAccountUrlProvider
import com.belrelia.sdk.account.ui.fanaccount.FanAccountPageViewModel
import com.belrelia.sdk.api.AXSApiType
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The fan account plugin's bindings (written from AXSFanAccount, which installs them): the page's
 * view model for a page's url and title, with the SDK UI plugin's message queue and the auth plugin's
 * profile.
 */
internal val fanAccount = module {
    // The FanAccount site's pages (the payments page that the sales balance opens).
    single { AxsFanAccountUrlProvider(get<HostProvider>().getHost(AXSApiType.FanAccount), get(), get()) }
    viewModel { (url: String, title: String?) -> FanAccountPageViewModel(url, title, get(), get()) }
}
