package com.belrelia.sdk.ui.content.account.bank

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.bank.DeleteBankAccount
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.bank.GetBankAccounts
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import kotlinx.coroutines.launch

/**
 * One flash user's sales balance with the bank accounts it can be transferred to (B1). A user
 * that still has to fill in the 1099 form can't transfer the balance.
 */
internal class SalesBalanceViewModel(
    flashUser: AXSFlashUser,
    getCurrentUserProfile: GetCurrentUserProfile,
    private val getAccountBalance: GetAccountBalance,
    private val getBankAccounts: GetBankAccounts,
    private val deleteBankAccount: DeleteBankAccount,
    private val form1099Helper: Form1099Helper,
    private val getCurrentRegion: GetCurrentRegion
) : BaseViewModel() {

    data class Data(val balance: Float, val bankAccounts: List<AXSBankAccount>)

    /** The user as the signed-in profile holds it now (its token may have been renewed), else as handed over. */
    val user: AXSFlashUser = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
        ?.linkedFlashUsers?.firstOrNull { it.memberId == flashUser.memberId } ?: flashUser

    val currencyFormat = user.region.getCurrencyFormat()

    /** Null data after a load: the balance or the accounts could not be had. */
    val data = LoadableLiveData<Data>()

    val form1099Required = AppLiveData(form1099Helper.shouldFillForm(user.region))

    init {
        reload()
    }

    fun reload() = data.load(scope) { loadData() }

    fun isTransferAvailable(data: Data) = data.balance > 0 && data.bankAccounts.isNotEmpty() && !form1099Required.value

    fun getFormattedBalance(balance: Float): String = currencyFormat.format(balance).orEmpty()

    /** A failed removal keeps the list as it was. */
    fun deleteBankAccount(account: AXSBankAccount) {
        val current = data.data
        data.load(scope) {
            if (deleteBankAccount(DeleteBankAccount.Request(user, account)).error != null) current else loadData()
        }
    }

    /** After the 1099 form was opened: asks again whether it is still required in the current region. */
    fun reloadForm1099() {
        scope.launch {
            form1099Helper.reloadStatus(force = true, eventRegion = getCurrentRegion(GetCurrentRegion.Request()).data!!.region)
            form1099Required.value = form1099Helper.shouldFillForm(user.region)
        }
    }

    private suspend fun loadData(): Data? {
        val balance = getAccountBalance(GetAccountBalance.Request(user)).data?.balance ?: return null
        val accounts = getBankAccounts(GetBankAccounts.Request(user)).data?.accounts ?: return null
        return Data(balance, accounts)
    }
}
