package com.belrelia.sdk.auth.models

import java.io.Serializable

/**
 * A bank account saved for payouts, shown by the last digits of its number.
 */
data class AXSBankAccount(
    val lastDigits: String,
    val settlementMethodId: Long,
    val accountType: Type?,
) : Serializable {
    /**
     * [code] is the account type the API is sent; [fromKey] reads the name the API gives back.
     */
    enum class Type(val code: Int) {
        Checking(1);

        companion object {
            fun fromKey(key: String): Type? = values().firstOrNull { it.name.equals(key, ignoreCase = true) }
        }
    }
}
