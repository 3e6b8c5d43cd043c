/*
 * Creates an AddBankAccountViewModel when Koin resolves it, taking the flash user from the
 * injection parameters and the AddBankAccount use case from the scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.content.account.bank.add.AddBankAccountViewModel
import com.belrelia.sdk.usecases.user.bank.AddBankAccount

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddBankAccountViewModelDefinition :
    Function2<Scope, ParametersHolder, AddBankAccountViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): AddBankAccountViewModel {
        // Index 0 of the parameters must hold an AXSFlashUser.
        return AddBankAccountViewModel(
            flashUser = holder.elementAt(0, AXSFlashUser::class),
            addBankAccount = scope.get<AddBankAccount>()
        )
    }

}
