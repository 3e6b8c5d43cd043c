/*
 * Gson serializer that writes AXSProfileUpdateInfo as a snake_case JSON object for a profile
 * update. Top-level profile fields go on the root, a location object is always added, and a social
 * object is added only when at least one linked account is present.
 */
package com.belrelia.sdk.auth.legacy.api.auth

import com.belrelia.sdk.auth.api.auth.AXSProfileUpdateInfo
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UserProfileInfoSerializer : JsonSerializer<AXSProfileUpdateInfo> {
    override fun serialize(
        src: AXSProfileUpdateInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null source serializes to JSON null instead of an empty object.
        if (src == null) return JsonNull.INSTANCE

        val root = JsonObject().apply {
            addProperty("first_name", src.firstName)
            addProperty("last_name", src.lastName)
            addProperty("email", src.email)
            addProperty("marketing_consent", src.isMarketingConsent)
            addProperty("privacy_policy", src.acceptedPrivacyPolicyUrl)
            addProperty("terms_conditions", src.acceptedTermsUrl)
        }

        // Added even when location is null; addProperty with a null value stores JSON null, so all
        // three keys then appear as null.
        root.add("location", JsonObject().apply {
            addProperty("postal_code", src.location?.postalCode)
            addProperty("latitude", src.location?.latitude)
            addProperty("longitude", src.location?.longitude)
        })

        //social
        val facebook: JsonObject? = src.facebookInfo?.let {
            JsonObject().apply {
                addProperty("id", it.id)
                addProperty("active", it.isActive)
            }
        }
        val blizzard: JsonObject? = src.blizzardInfo?.let {
            JsonObject().apply {
                addProperty("id", it.id)
                addProperty("active", it.isActive)
            }
        }

        if (facebook != null || blizzard != null) {
            root.add("social", JsonObject().apply {
                // JsonObject.add with a null element stores JSON null, so a network with no info
                // still appears, with a null value.
                add("facebook", facebook)
                add("blizzard", blizzard)
            })
        }

        return root
    }
}
