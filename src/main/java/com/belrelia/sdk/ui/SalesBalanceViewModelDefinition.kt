/*
 * Builds a SalesBalanceViewModel as a Koin definition: the flash user comes from the injection
 * parameters, and six collaborators come from the scope (profile, balance, bank account listing
 * and deletion, Form1099Helper and region lookup).
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.content.account.bank.SalesBalanceViewModel
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.bank.DeleteBankAccount
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.bank.GetBankAccounts
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SalesBalanceViewModelDefinition :
    Function2<Scope, ParametersHolder, SalesBalanceViewModel> {

    /**
     * Parameter index 0 must be an AXSFlashUser, and each type taken from the scope must be
     * registered there, or creation fails.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SalesBalanceViewModel =
        SalesBalanceViewModel(
            flashUser = holder.elementAt(0, AXSFlashUser::class),
            getCurrentUserProfile = scope.get<GetCurrentUserProfile>(),
            getAccountBalance = scope.get<GetAccountBalance>(),
            getBankAccounts = scope.get<GetBankAccounts>(),
            deleteBankAccount = scope.get<DeleteBankAccount>(),
            form1099Helper = scope.get<Form1099Helper>(),
            getCurrentRegion = scope.get<GetCurrentRegion>()
        )

}
