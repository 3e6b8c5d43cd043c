/*
 * Builds an AXSBankAccount from a JSON object by reading its last four digits, settlement method
 * id and account type key, which AXSBankAccount.Type.fromKey turns into a type.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class BankAccountDeserializer: JsonDeserializer<AXSBankAccount> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): AXSBankAccount {
        val json = root.asJsonObject
        // A missing key makes get return null, so each of these reads throws instead of using a
        // default.
        val lastFourDigits = json.get("LastFourDigits").asString
        val settlementMethodId = json.get("SettlementMethodId").asLong
        val accountType = json.get("AccountType").asString
        val type = AXSBankAccount.Type.fromKey(accountType)
        return AXSBankAccount(lastFourDigits, settlementMethodId, type)
    }
}
