package com.belrelia.sdk.ui

import org.koin.core.module.Module

/**
 * Every view model here is a factory, so each request builds a fresh instance and none keep state
 * between screens; each definition's dependencies must be bound elsewhere in the Koin graph.
 */
internal val sdkUIAccountModule: Module.() -> Unit = {
    //account module
    // Each definition object is called in a lambda: Koin's Definition is a function type with a receiver, which a Function2 object is not taken for.
    factory { MyAccountViewModelDefinition(this, it) }
    factory { SalesBalancesListViewModelDefinition(this, it) }
    factory { SalesBalanceViewModelDefinition(this, it) }
    factory { AddBankAccountViewModelDefinition(this, it) }
    factory { TransferBalanceViewModelDefinition(this, it) }
    factory { ReviewTransferBalanceViewModelDefinition(this, it) }
    factory(definition = AccountInfoViewModelDefinition)
    factory(definition = CreatePasswordViewModelDefinition)
    factory(definition = AccountAboutViewModelDefinition)
    factory { AppearanceViewModelDefinition(this, it) }
    factory { ChangePasswordViewModelDefinition(this, it) }
    factory { OrderHistoryViewModelDefinition(this, it) }
    factory { CustomizeViewModelDefinition(this, it) }
}
