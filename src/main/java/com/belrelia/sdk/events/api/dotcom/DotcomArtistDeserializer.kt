/*
 * A Gson deserializer that turns one performer JSON object into an AXSArtist. Optional fields are
 * read through the opt helpers and become null or a default when they are absent. Links are kept
 * only when their type code is known, the media object goes to getAsMediaList, and fan clubs are
 * deserialized through the Gson context.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSArtist
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSFanClub
import com.belrelia.sdk.shared.models.AXSMediaLink
import com.belrelia.sdk.shared.models.AXSMinorCategory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DotcomArtistDeserializer : JsonDeserializer<AXSArtist> {

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AXSArtist {
        // If the root is not a JSON object, asJsonObject throws and the whole parse fails.
        val item = root.asJsonObject!!

        with(item) {
            // Links with an unknown type code are skipped
            val links = optJsonArray("links")
                ?.map { it.asJsonObject }
                ?.mapNotNull { obj ->
                    val type = AXSMediaLink.Type.fromCode(obj["link_type_id"].asInt)
                        ?: return@mapNotNull null
                    // Only the type code is filtered, so every link entry must still carry both
                    // link_type_id and link_href.
                    val link = obj["link_href"].asString!!

                    return@mapNotNull AXSMediaLink(link = link, type = type)
                }

            // performerId is read with get instead of an opt helper, so it must be present.
            return AXSArtist(
                artistId = get("performerId").asString,
                artistName = optString("name") ?: "",
                details = optString("url"),
                bio = optString("bio"),
                mediaList = getAsMediaList(optJsonObject("media")),
                city = optString("city"),
                stateOrProvince = optString("state"),
                country = optString("country"),
                majorCategory = optInt("majorCategory1Id")?.let {
                    // A missing majorCategory1Id, or a code for which fromCode returns null, falls
                    // back to Music.
                    AXSEventCategory.fromCode(it)
                } ?: AXSEventCategory.Music,
                minorCategory = optInt("minorCategory1Id")?.let {
                    AXSMinorCategory.fromCode(it)
                },
                fanClubs = optJsonArray("fanClubs")?.map {
                    // Each element goes through the context's adapter for AXSFanClub, and a
                    // missing fanClubs array gives an empty list.
                    context.deserialize<AXSFanClub>(it, AXSFanClub::class.java)
                } ?: emptyList(),
                sourceLinks = links ?: emptyList()
            )
        }
    }
}
