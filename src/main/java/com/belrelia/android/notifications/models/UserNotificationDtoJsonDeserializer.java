package com.belrelia.android.notifications.models;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a UserNotificationDto with a plain Gson, so that registering this adapter for the type
 * does not call itself again.
 */
public class UserNotificationDtoJsonDeserializer implements JsonDeserializer<UserNotificationDto> {

    private final Gson gson = new Gson();

    @Override
    public UserNotificationDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return gson.fromJson(json, UserNotificationDto.class);
    }
}
