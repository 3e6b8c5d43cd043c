package com.belrelia.sdk.ui.content.account.bank.template

import android.content.Context
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.R

/** A bank account as the bank screens name it: its type and the last digits of its number. */
fun AXSBankAccount.format(context: Context): String =
    context.getString(R.string.axs_bank_account_name_format, accountType?.format(context).orEmpty(), lastDigits)

/** An account type's name. */
fun AXSBankAccount.Type.format(context: Context): String = when (this) {
    AXSBankAccount.Type.Checking -> context.getString(R.string.axs_bank_account_type_checking)
}
