/*
 * Reads the recipient of a forwarded ticket into an AXSTicketTransfer, or null when there is no
 * forwardedToCustomer block. Names, message, phone and email come from that block, while the
 * action id and transfer time come from the outer object.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSPhoneNumber
import com.belrelia.sdk.shared.models.AXSTicketTransfer
import com.belrelia.sdk.shared.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class TransferRecipientDeserializer : JsonDeserializer<AXSTicketTransfer?> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicketTransfer? {
        val json = root.asJsonObject ?: return null
        // Without this block there is no recipient, so the whole transfer is dropped rather than
        // returned with empty fields.
        val forwardedToCustomer = json.optJsonObject("forwardedToCustomer") ?: return null
        val transferActionId = json.optString("transferActionId")
        val firstName = forwardedToCustomer.optString("firstName")
        val lastName = forwardedToCustomer.optString("lastName")
        val message = forwardedToCustomer.optString("message")
        val phoneNumber = forwardedToCustomer.optString("phoneNumber")?.let { AXSPhoneNumber(0, it) }
        val email = forwardedToCustomer.optString("email")
        // The transfer time uses the first present key among transferredOnUtc, transferredOnUTC
        // and forwardedDate; if none is present, AXSTime still gets a null string.
        return AXSTicketTransfer(
            id = transferActionId,
            firstName = firstName,
            lastName = lastName,
            message = message,
            phoneNumber = phoneNumber,
            email = email,
            transferredOn = AXSTime(
                utcDateTime = json.optString("transferredOnUtc")
                    ?: json.optString("transferredOnUTC")
                    ?: json.optString("forwardedDate")
            )
        )
    }
}
