/*
 * Holds one Gson instance for the app, built once when the class loads, with custom deserializers
 * for media, external partner and user notification types and a converter for Joda DateTime.
 * Callers share it through getGson.
 */
package com.belrelia.android.core;

import com.belrelia.android.api.models.DateTimeTypeConverter;
import com.belrelia.android.api.models.ExternalPartnerInfo;
import com.belrelia.android.api.models.MediaInfo;
import com.belrelia.android.notifications.models.UserNotificationDto;
import com.belrelia.android.notifications.models.UserNotificationDtoJsonDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

public class JsonSerializer {
    private static final Gson gson;

    static {
        // Each adapter applies only to its exact registered type; subclasses fall back to Gson's
        // default handling.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(MediaInfo.Media.class, new MediaInfo.Media.MediaDeserializer());
        builder.registerTypeAdapter(ExternalPartnerInfo.ExternalPartner.class, new ExternalPartnerInfo.ExternalPartner.ExternalPartnerDeserializer());
        builder.registerTypeAdapter(DateTime.class, new DateTimeTypeConverter());
        builder.registerTypeAdapter(UserNotificationDto.class, new UserNotificationDtoJsonDeserializer());

        gson = builder.create();
    }

    public static Gson getGson() {
        return gson;
    }
}
