/*
 * Gson deserializer that turns one communication-preference JSON object into
 * AXSUserProfile.CommunicationInfo. It reads the numeric ids with required getters, maps the codes
 * through the fromCode lookups, and derives two flags from optional fields.
 */
package com.belrelia.sdk.auth.legacy.api.auth

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.auth.models.AXSNotificationType
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class CommunicationDeserializer : JsonDeserializer<AXSUserProfile.CommunicationInfo> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AXSUserProfile.CommunicationInfo {
        val communicationJson: JsonObject = root.asJsonObject
        // JsonObject.get returns null for an absent key, so asInt fails here; optinTypeId,
        // axsUserCommunicationId and communicationTypeId are therefore required.
        val optinTypeId = communicationJson.get(ApiKeys.FIELD_OPTIN_TYPE_ID).asInt
        val userCommId = communicationJson.get(ApiKeys.FIELD_AXS_USER_COMMUNICATION_ID).asInt
        // neverAccepted is true exactly when optString yields null for modifiedOn, whatever
        // isActive holds.
        val neverAccepted = communicationJson.optString(ApiKeys.FIELD_MODIFIED_ON) == null
        val communicationTypeId = communicationJson.get(ApiKeys.FIELD_OPTIN_COMMUNICATION_TYPE_ID).asInt
        val commType = AXSUserProfile.CommunicationInfo.CommunicationType.fromCode(communicationTypeId)
        // A missing isActive, where optBoolean gives null, is treated as not accepted.
        val isActive = communicationJson.optBoolean(ApiKeys.FIELD_IS_ACTIVE) ?: false

        return AXSUserProfile.CommunicationInfo(
            id = userCommId,
            optinType = AXSNotificationType.fromCode(optinTypeId),
            communicationType = commType,
            neverAccepted = neverAccepted,
            acceptedByUser = isActive
        )
    }

    object ApiKeys {
        const val FIELD_OPTIN_TYPE_ID = "optinTypeId"
        const val FIELD_OPTIN_COMMUNICATION_TYPE_ID = "communicationTypeId"
        const val FIELD_AXS_USER_COMMUNICATION_ID = "axsUserCommunicationId"
        const val FIELD_MODIFIED_ON = "modifiedOn"
        const val FIELD_IS_ACTIVE = "isActive"
    }
}
