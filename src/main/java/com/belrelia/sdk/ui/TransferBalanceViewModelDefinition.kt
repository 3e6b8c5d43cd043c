/*
 * Builds a TransferBalanceViewModel as a Koin definition from the flash user and current balance
 * passed by the caller, plus bank account and region use cases taken from the scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.content.account.bank.transfer.TransferBalanceViewModel
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.bank.GetBankAccounts

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransferBalanceViewModelDefinition :
    Function2<Scope, ParametersHolder, TransferBalanceViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): TransferBalanceViewModel {
        // Callers must pass the AXSFlashUser at index 0 and the Float balance at index 1.
        return TransferBalanceViewModel(
            flashUser = holder.elementAt(0, AXSFlashUser::class),
            currentBalance = holder.elementAt(1, Float::class),
            getBankAccounts = scope.get<GetBankAccounts>(),
            getCurrentRegion = scope.get<GetCurrentRegion>()
        )
    }

}
