package com.belrelia.sdk.ui.content.account.bank.transfer

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.bank.GetBankAccounts

/**
 * The transfer form: an amount of the user's sales balance (more than nothing, at most the
 * balance) and one of the user's bank accounts (B1) to send it to.
 */
internal class TransferBalanceViewModel(
    flashUser: AXSFlashUser,
    currentBalance: Float,
    private val getBankAccounts: GetBankAccounts,
    getCurrentRegion: GetCurrentRegion
) : BaseViewModel() {

    val user = flashUser
    val balance = currentBalance
    val currentRegion = getCurrentRegion(GetCurrentRegion.Request()).data!!.region
    val currencyFormat = user.region.getCurrencyFormat()

    val inputForm = InputForm()
    val amount = inputForm.register<Float?>(null).require { check { it != null && it > 0f && it <= balance } }
    val destination = inputForm.register<AXSBankAccount?>(null).require { notNull() }

    /** Null data after a load: the accounts could not be had. */
    val bankAccounts = LoadableLiveData<List<AXSBankAccount>>()

    init {
        reload()
    }

    fun reload() = bankAccounts.load(scope) { getBankAccounts(GetBankAccounts.Request(user)).data?.accounts }

    fun getFormattedBalance(): String = currencyFormat.format(balance).orEmpty()

    fun isDestinationSelected(account: AXSBankAccount) = destination.value == account
}
