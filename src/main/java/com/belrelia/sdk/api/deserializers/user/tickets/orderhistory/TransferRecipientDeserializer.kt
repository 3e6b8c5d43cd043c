/*
 * Turns a ticket's forward information into its recipient, or into null when the ticket has no
 * recipient. It is registered for the nullable type, so the caller gets null back directly.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSTransferRecipient
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the recipient of a forwarded ticket from its forward information; without a
 * "forwardedToCustomer" object there is no recipient.
 */
class TransferRecipientDeserializer : JsonDeserializer<AXSTransferRecipient?> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTransferRecipient? {
        val json = root.asJsonObject
        // transferActionId sits on the outer object, while the contact fields come from the nested
        // customer object; without that object nothing is built.
        val customer = json.optJsonObject("forwardedToCustomer") ?: return null
        return AXSTransferRecipient(
            transferActionId = json.optString("transferActionId"),
            email = customer.optString("email"),
            firstName = customer.optString("firstName"),
            lastName = customer.optString("lastName"),
            message = customer.optString("message"),
        )
    }
}
