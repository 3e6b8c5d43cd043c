/*
 * Builds one PromotionInfo from a promotion object; TicketingEventDeserializer asks the Gson
 * context for one per entry of an event's "promotions".
 */
package com.belrelia.sdk.api.deserializers.content.events

import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a promotion of an event; "promotionName" is required.
 */
class PromotionInfoDeserializer : JsonDeserializer<AXSTicketingEvent.PromotionInfo> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicketingEvent.PromotionInfo {
        val json = root.asJsonObject
        // If "promotionName" is absent, the lookup is null and reading it throws; a JSON null
        // throws from Gson instead. The other fields may come out null.
        return AXSTicketingEvent.PromotionInfo(
            name = json["promotionName"].asString,
            description = json.optString("description"),
            startDateTime = AXSTime(json.optString("startDateTimeUTC")),
            url = json.optString("ticketLink"),
        )
    }
}
