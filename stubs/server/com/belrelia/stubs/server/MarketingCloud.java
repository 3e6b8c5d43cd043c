/*
 * Stand-in for the Salesforce Marketing Cloud server's device inbox (the service that the Marketing
 * Cloud SDK stand-in in stubs/sdk syncs with): each contact's inbox messages from
 * stubs/data/notifications.json. The contact key is, as the app sets it, the SHA-256 (hex) of the
 * user's e-mail; a message read or deleted on the device is marked or gone here too.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;

/** The inbox of one contact: list, mark read, delete. */
final class MarketingCloud {
    private final DataSet data;
    private final Set<String> read = new HashSet<>();
    private final Set<String> deleted = new HashSet<>();

    MarketingCloud(DataSet data) {
        this.data = data;
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "device/v1/([^/]+)/inbox", this::inbox),
            StandInServer.route("POST", "device/v1/([^/]+)/inbox/([^/]+)/read", this::markRead),
            StandInServer.route("DELETE", "device/v1/([^/]+)/inbox/([^/]+)", this::delete));
    }

    private synchronized Response inbox(Request request) {
        String userId = userId(request.param("contactKey"));
        JsonArray messages = new JsonArray();
        for (JsonObject n : data.notifications) {
            String id = DataSet.id(n);
            if (userId == null || !userId.equals(n.get("userId").getAsString()) || deleted.contains(id)) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.add("title", n.get("title"));
            m.add("subject", n.get("title"));
            m.add("alert", n.get("message"));
            m.addProperty("sendDateUtc", Instant.now().minus(n.get("daysAgo").getAsLong(), ChronoUnit.DAYS).toEpochMilli());
            m.addProperty("read", read.contains(id) || n.get("read").getAsBoolean());
            messages.add(m);
        }
        return Response.ok(messages);
    }

    private synchronized Response markRead(Request request) {
        JsonObject message = owned(request);
        if (message == null) {
            return Response.error(404, "not_found", "No such message");
        }
        read.add(DataSet.id(message));
        return Response.ok(new JsonObject());
    }

    private synchronized Response delete(Request request) {
        JsonObject message = owned(request);
        if (message == null) {
            return Response.error(404, "not_found", "No such message");
        }
        deleted.add(DataSet.id(message));
        return Response.ok(new JsonObject());
    }

    /** The message named in the path, if it is the contact's and not deleted. */
    private JsonObject owned(Request request) {
        String userId = userId(request.param("contactKey"));
        String id = request.pathPart(2);
        return data.notifications.stream()
            .filter(n -> DataSet.id(n).equals(id) && n.get("userId").getAsString().equals(userId) && !deleted.contains(id))
            .findFirst().orElse(null);
    }

    private String userId(String contactKey) {
        if (contactKey == null) {
            return null;
        }
        for (JsonObject user : data.users) {
            if (sha256(user.get("email").getAsString()).equals(contactKey)) {
                return DataSet.id(user);
            }
        }
        return null;
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
