package com.belrelia.sdk.api.deserializers.user.auth

import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.auth.api.auth.AXSFlashUserProfileInfo
import com.belrelia.sdk.repositories.impl.user.auth.FlashSeatsPreferencesResponse
import com.belrelia.sdk.shared.models.AXSRegionData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the Flash accounts response (U9): its "members", each with memberId, mobileId, email,
 * name (first, last) and region (the region id), as the older layer's FlashSeatsPreferencesResponse
 * reads them. A member without a member id or mobile id is skipped.
 */
internal class FlashUsersResponseDeserializer : JsonDeserializer<FlashSeatsPreferencesResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): FlashSeatsPreferencesResponse =
        FlashSeatsPreferencesResponse().apply {
            json.asJsonObject.optJsonArray("members")?.forEach { element ->
                val member = element.asJsonObject
                val memberId = member.optString("memberId")?.toLongOrNull() ?: return@forEach
                val mobileId = member.optString("mobileId")?.toLongOrNull() ?: return@forEach
                val regionId = member.optString("region") ?: AXSRegionData.UNKNOWN.regionId
                val name = member.optJsonObject("name")
                add(
                    AXSFlashUserProfileInfo(
                        memberId = memberId,
                        mobileId = mobileId,
                        email = member.optString("email").orEmpty(),
                        region = AXSRegionData.fromRegionId(regionId),
                        regionId = regionId,
                        firstName = name?.optString("first").orEmpty(),
                        lastName = name?.optString("last").orEmpty()
                    )
                )
            }
        }
}
