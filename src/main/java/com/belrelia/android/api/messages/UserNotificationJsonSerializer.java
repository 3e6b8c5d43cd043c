/*
 * Gson deserializer that chooses a concrete UserNotification subclass from each JSON object's type
 * field. The choice comes from a map filled in the constructor, which links only MESSAGE to
 * MessageUserNotification. The chosen class is then deserialized through the context.
 */
package com.belrelia.android.api.messages;

import com.belrelia.android.api.messages.models.MessageUserNotification;
import com.belrelia.android.api.messages.models.UserNotification;
import com.belrelia.android.api.messages.models.UserNotificationType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class UserNotificationJsonSerializer implements JsonDeserializer<UserNotification> {

    private Map<UserNotificationType, Class<? extends UserNotification>> classMap = new HashMap<>();

    public UserNotificationJsonSerializer(){
        classMap.put(UserNotificationType.MESSAGE, MessageUserNotification.class);
    }

    @Override
    public UserNotification deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Throws IllegalStateException if the element is not a JSON object.
        JsonObject obj = json.getAsJsonObject();

        // The type is parsed using the enum's SerializedName values, so "message" becomes MESSAGE;
        // a missing or unrecognized value gives null and so finds no class.
        UserNotificationType key = context.deserialize(obj.get("type"), UserNotificationType.class);
        Class<? extends UserNotification> klass = classMap.get(key);
        if (klass != null) {
            return context.deserialize(json, klass);
        } else {
            // Unknown types become null entries rather than errors, and getMessages drops them.
            return null;
        }
    }
}
