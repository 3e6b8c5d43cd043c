/*
 * Gson adapter for Joda DateTime: writes each value as the string its toString gives, which is
 * ISO-8601, and reads strings back through DateTime's parsing constructor.
 */
package com.belrelia.android.api.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Converts Joda DateTime values to and from their ISO-8601 JSON strings.
 */
public class DateTimeTypeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            return new DateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            // A malformed string's IllegalArgumentException is rethrown as JsonParseException, so
            // Gson callers meet one error type.
            throw new JsonParseException(e);
        }
    }
}
