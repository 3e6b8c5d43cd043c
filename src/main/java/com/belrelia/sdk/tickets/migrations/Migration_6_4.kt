package com.belrelia.sdk.tickets.migrations

import com.belrelia.sdk.migrations.Migration
import com.belrelia.sdk.migrations.Version
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.cache.CacheManager
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class Migration_6_4(
    private val cacheManager: CacheManager
) : Migration {
    override fun isApplicable(currentVersion: Version, previousVersion: Version): Boolean {
        // Runs only when upgrading across 6.4.0, e.g. 6.3.2 to 6.4.0, not on fresh installs at
        // 6.4.0.
        return currentVersion >= Version("6.4.0") && previousVersion < Version("6.4.0")
    }

    override suspend fun invoke() {

        // Migration of order history models staff
        with(cacheManager) {
            // Reading then writing back the same cache value re-serializes the order history, so
            // entries stored in the pre-6.4.0 shape are rewritten in the current model shape.
            val orderHistory = orderHistory
            this.orderHistory = orderHistory
        }
    }

    internal class EventDeserializer(
        private val rawGson: Gson = Gson()
    ) : JsonDeserializer<AXSEvent> {
        override fun deserialize(
            root: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): AXSEvent {
            // Parses with a plain Gson rather than the context, so this deserializer is not
            // invoked recursively; the stored time is discarded and replaced with a default
            // AXSTime.
            // The event model names that time lastUpdatedDate (the field with a default, which
            // caches written before 6.4.0 lack).
            return rawGson.fromJson(root.asJsonObject, AXSEvent::class.java).copy(lastUpdatedDate = AXSTime())
        }
    }
}
