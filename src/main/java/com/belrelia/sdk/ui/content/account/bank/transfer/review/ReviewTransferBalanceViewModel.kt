package com.belrelia.sdk.ui.content.account.bank.transfer.review

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.user.bank.TransferAccountBalance
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The transfer as it will be sent: the amount from the user's sales balance to the bank account,
 * the balance that remains, and the account holder; submitting sends it (B1).
 */
internal class ReviewTransferBalanceViewModel(
    flashUser: AXSFlashUser,
    currentBalance: Float,
    val amount: Float,
    val bankAccount: AXSBankAccount,
    private val transferAccountBalance: TransferAccountBalance,
    getCurrentUserProfile: GetCurrentUserProfile
) : BaseViewModel() {

    sealed class Result {
        object Success : Result()
        class Error(val message: String?) : Result()
    }

    val user = flashUser
    val currencyFormat = user.region.getCurrencyFormat()
    val remainingBalance = currentBalance - amount
    val accountHolder: String = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
        ?.let { "${it.firstName} ${it.lastName}" } ?: "${user.firstName} ${user.lastName}"

    val transfer = LoadableLiveData<Result>()

    fun submit() = transfer.load(scope, force = false) {
        val result = transferAccountBalance(TransferAccountBalance.Request(user, bankAccount, amount, otpCookie = null))
        if (result.data != null) Result.Success else Result.Error(result.error?.message)
    }
}
