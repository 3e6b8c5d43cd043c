/*
 * Wires login into Koin, where one shared LoginManager sits on a LoginRepository chosen by the app
 * check, and LoginApi gets its host from HostProvider.
 */
package com.belrelia.sdk.login

import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.login.api.LoginApi
import com.belrelia.sdk.login.api.LoginApiRepository
import com.belrelia.sdk.login.api.LoginNotSupportedRepository
import com.belrelia.sdk.login.api.LoginRepository
import com.belrelia.sdk.login.managers.LoginManager
import com.belrelia.sdk.managers.AppInfoManager
import org.koin.dsl.module

/**
 * With createdAtStart false, the manager is built on first request, not at startup.
 */
private val managers = module(createdAtStart = false) {
    single { LoginManager(loginRepository = get()) }
}

private val api = module(createdAtStart = false) {

    factory { LoginApi(apiDelegate = get(), host = get<HostProvider>().getHost(AXSApiType.Login), jsonParser = get()) }
    // Login is only backed by the real API inside the AXS app itself
    factory<LoginRepository> {
        // The check runs on each injection, but the single LoginManager keeps the repository it
        // received first.
        if (get<AppInfoManager>().isAxsApp()) LoginApiRepository(get()) else LoginNotSupportedRepository()
    }
}
