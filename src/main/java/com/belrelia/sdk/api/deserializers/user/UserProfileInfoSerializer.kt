/*
 * Builds the JSON body of a profile update by hand rather than by reflection. Name, e-mail,
 * consent and the two accepted policy URLs go flat on the root. A "location" object is added only
 * when a location is set. A "social" object holding two account objects is added only when at
 * least one account is set.
 */
package com.belrelia.sdk.api.deserializers.user

import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a profile update under the snake_case keys that the preferences call reads back (as the
 * copy in auth.legacy.api.auth does for AXSProfileUpdateInfo); a null field is left as it is.
 */
internal class UserProfileInfoSerializer : JsonSerializer<ProfileUpdateInfo> {
    override fun serialize(src: ProfileUpdateInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null source gives JSON null, not an empty object.
        if (src == null) return JsonNull.INSTANCE
        val root = JsonObject().apply {
            addProperty("first_name", src.firstName)
            addProperty("last_name", src.lastName)
            addProperty("email", src.email)
            addProperty("marketing_consent", src.isMarketingConsent)
            addProperty("privacy_policy", src.acceptedPrivacyPolicyUrl)
            addProperty("terms_conditions", src.acceptedTermsUrl)
        }
        src.location?.let {
            root.add("location", JsonObject().apply {
                addProperty("postal_code", it.postalCode)
                addProperty("latitude", it.lat)
                addProperty("longitude", it.lng)
            })
        }
        // Each account becomes an {"id", "active"} object, or stays null when its info is absent.
        val facebook = src.facebookInfo?.let { JsonObject().apply { addProperty("id", it.id); addProperty("active", it.isActive) } }
        val blizzard = src.blizzardInfo?.let { JsonObject().apply { addProperty("id", it.id); addProperty("active", it.isActive) } }
        // With only the first account set, the body gets "social": {"facebook": {...}, "blizzard":
        // null}, because add() with a null value stores JSON null. With neither account set, no
        // "social" key is written.
        if (facebook != null || blizzard != null) {
            root.add("social", JsonObject().apply {
                add("facebook", facebook)
                add("blizzard", blizzard)
            })
        }
        return root
    }
}
