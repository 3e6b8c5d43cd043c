package com.belrelia.sdk.repositories.impl.user

import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSCustomerInfo
import com.belrelia.sdk.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads one customer record of the customers call: its context id and, when given, the date until
 * which the customer may not transfer tickets (written from its users: userModule's UserApi and
 * IsTransferAllowedForUser).
 */
internal class CustomerInfoDeserializer : JsonDeserializer<AXSCustomerInfo> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): AXSCustomerInfo {
        val obj = json.asJsonObject
        return AXSCustomerInfo(
            contextId = obj.optString("contextId"),
            transferDisabledUntil = obj.optString("transferDisabledUntil")?.let { AXSTime(it) },
        )
    }
}
