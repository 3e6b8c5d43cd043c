/*
 * Builds the Koin module for the bank account plugin, chaining three singletons: an API client, a
 * repository that resolves that client, and a manager that resolves the repository and a profile
 * manager supplied elsewhere.
 */
@file:JvmName("AXSBankAccountKt")

package com.belrelia.sdk.bank

import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.bank.api.BankAccountDeserializer
import com.belrelia.sdk.bank.api.CreditCardDeserializer
import com.belrelia.sdk.bank.api.UserBankAccountApi
import com.belrelia.sdk.bank.api.UserBankAccountRepository
import com.belrelia.sdk.bank.managers.BankAccountManager
import com.belrelia.sdk.bank.models.AXSCreditCard
import com.google.gson.GsonBuilder
import org.koin.core.module.Module
import org.koin.dsl.module

internal fun bankAccount(config: AXSBankAccount.Config?): Module = module {
    single {
        // The client gets two hosts, Dotcom and UnifiedAccounts, and a Gson parser with custom
        // deserializers for credit cards and for the auth-models AXSBankAccount, not the plugin
        // class of the same name.
        UserBankAccountApi(
            apiDelegate = get(),
            apiAuthenticator = get(),
            hostResolver = get<HostProvider>().getHost(AXSApiType.Dotcom),
            accountsHostResolver = get<HostProvider>().getHost(AXSApiType.UnifiedAccounts),
            parser = JsonParser(
                gson = GsonBuilder()
                    .registerTypeAdapter(AXSCreditCard::class.java, CreditCardDeserializer())
                    .registerTypeAdapter(com.belrelia.sdk.auth.models.AXSBankAccount::class.java, BankAccountDeserializer())
                    .create()
            )
        )
    }
    single {
        UserBankAccountRepository(
            api = get()
        )
    }
    single {
        // A null config gives true, matching the Config default.
        BankAccountManager(
            paymentsSupported = config?.paymentsSupported ?: true,
            repository = get(),
            profileManager = get()
        )
    }
}
