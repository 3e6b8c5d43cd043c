package com.belrelia.sdk.ui

import org.koin.core.module.Module

/**
 * Every view model here is a factory, so each request builds a fresh instance and none keep state
 * between screens; each definition's dependencies must be bound elsewhere in the Koin graph.
 */
internal val sdkUIAccountModule: Module.() -> Unit = {
    //account module
    factory(definition = MyAccountViewModelDefinition)
    factory(definition = SalesBalancesListViewModelDefinition)
    factory(definition = SalesBalanceViewModelDefinition)
    factory(definition = AddBankAccountViewModelDefinition)
    factory(definition = TransferBalanceViewModelDefinition)
    factory(definition = ReviewTransferBalanceViewModelDefinition)
    factory(definition = AccountInfoViewModelDefinition)
    factory(definition = CreatePasswordViewModelDefinition)
    factory(definition = AccountAboutViewModelDefinition)
    factory(definition = AppearanceViewModelDefinition)
    factory(definition = ChangePasswordViewModelDefinition)
    factory(definition = OrderHistoryViewModelDefinition)
    factory(definition = CustomizeViewModelDefinition)
}
