/*
 * Builds a ReviewTransferBalanceViewModel as a Koin definition from four caller-supplied values
 * and two use cases resolved from the scope, TransferAccountBalance and GetCurrentUserProfile.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.content.account.bank.transfer.review.ReviewTransferBalanceViewModel
import com.belrelia.sdk.usecases.user.bank.TransferAccountBalance
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewTransferBalanceViewModelDefinition :
    Function2<Scope, ParametersHolder, ReviewTransferBalanceViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ReviewTransferBalanceViewModel {
        // Parameters are read by position, so callers must pass them in this order: flash user,
        // current balance as Float, amount as Float, then bank account.
        return ReviewTransferBalanceViewModel(
            flashUser = holder.elementAt(0, AXSFlashUser::class),
            currentBalance = holder.elementAt(1, Float::class),
            amount = holder.elementAt(2, Float::class),
            bankAccount = holder.elementAt(3, AXSBankAccount::class),
            transferAccountBalance = scope.get<TransferAccountBalance>(),
            getCurrentUserProfile = scope.get<GetCurrentUserProfile>()
        )
    }

}
