/*
 * Builds a UserPreferenceResponse from the preferences object. Plain profile fields are read
 * directly, while nested parts go through their own steps: the phone, the location, the social
 * accounts, the communications, and additional attributes read through the Gson context. Each
 * nested part is null or empty when its key is absent.
 */
package com.belrelia.sdk.api.deserializers.user

import com.belrelia.sdk.api.models.user.UserAttribute
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSUserProfile
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads the user's preferences: the profile fields under the snake_case keys the profile update
 * writes, the linked social accounts under "social", and the communications and additional
 * attributes. Only "id" is required; missing names and email read as empty, missing flags as
 * false, and a social account without an id as not linked.
 */
internal class UserPreferenceResponseDeserializer : JsonDeserializer<UserPreferenceResponse> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): UserPreferenceResponse {
        val json = root.asJsonObject
        // "social" is read once; without it, both facebookInfo and blizzardInfo are null.
        val social = json.optJsonObject("social")
        // otpSetUp and isMarketingConsent have no false fallback, so an absent key stays null. The
        // phone keeps only the number, with its id and country code null.
        return UserPreferenceResponse(
            id = json["id"].asString,
            firstName = json.optString("first_name").orEmpty(),
            lastName = json.optString("last_name").orEmpty(),
            email = json.optString("email").orEmpty(),
            phone = json.optString("phone")?.let { AXSAccountPhoneNumber(id = null, countryCode = null, number = it) },
            otpSetUp = json.optBoolean("otp_set_up"),
            emailVerificationSupported = json.optBoolean("email_verification_supported") ?: false,
            isMarketingConsent = json.optBoolean("marketing_consent"),
            acceptedPrivacyPolicyUrl = json.optString("privacy_policy"),
            acceptedTermsUrl = json.optString("terms_conditions"),
            isNative = json.optBoolean("isNative") ?: false,
            facebookInfo = social?.optJsonObject("facebook")?.toSocial(),
            blizzardInfo = social?.optJsonObject("blizzard")?.toSocial(),
            location = json.optJsonObject("location")?.let {
                // The arguments are positional: postal code, latitude, longitude. Each may be null
                // on its own, and the location exists whenever the "location" object does.
                AXSUserProfile.Location(it.optString("postal_code"), it.optDouble("latitude"), it.optDouble("longitude"))
            },
            communications = json.optJsonArray("communications")?.map {
                // Each entry must be an object with "axsUserCommunicationId", or this throws.
                // "isActive" defaults to false.
                val communication = it.asJsonObject
                AXSUserProfile.CommunicationInfo(
                    id = communication["axsUserCommunicationId"].asString,
                    acceptedByUser = communication.optBoolean("isActive") ?: false,
                )
            }.orEmpty(),
            attributes = json.optJsonArray("additionalUserAttributes")
                ?.map { context.deserialize<UserAttribute>(it, UserAttribute::class.java) }
                .orEmpty(),
        )
    }

    /**
     * {"id": "x"} gives Social("x", false), because "active" defaults to false. A linked account
     * therefore always has a non-null id.
     */
    private fun JsonObject.toSocial(): AXSUserProfile.Social? =
        optString("id")?.let { AXSUserProfile.Social(it, optBoolean("active") ?: false) }
}
