/*
 * Builds messages clients from three parts: a table of notification hosts keyed by environment, a
 * Gson serializer that can resolve notification subtypes, and the shared configuration taken from
 * the Android context. The static block fills the host table once, when the class loads. create
 * passes the table, serializer and config to the HTTP client factory and wraps the resulting
 * client in the default implementation. Each call builds a new Gson, serializer and HTTP client.
 */
package com.belrelia.android.api.messages;

import android.content.Context;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.core.GsonJsonSerializer;
import com.belrelia.android.api.core.JsonSerializer;
import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.core.http.AXSHttpClientFactory;
import com.belrelia.android.api.messages.models.UserNotification;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for creating a {@link com.belrelia.android.api.messages.AXSMessagesClient}.
 */
public class AXSMessagesClientFactory {

    private static final String STAGING_HOST = "http://notifications.staging.example";
    private static final String PROD_HOST = "https://notifications.prod.example";
    private static final String QA_HOST = "http://notifications.qa.example:3003";

    private static final Map<AXSEnvironment, String> hosts = new HashMap<AXSEnvironment, String>();

    static {
        hosts.put(AXSEnvironment.PRODUCTION, PROD_HOST);
        hosts.put(AXSEnvironment.STAGING, STAGING_HOST);
        hosts.put(AXSEnvironment.QA, QA_HOST);
        // QA_HOTFIX reuses the QA host, so both environments reach the same server; an environment
        // not put here has no host entry in the table.
        hosts.put(AXSEnvironment.QA_HOTFIX, QA_HOST);
    }

    /**
     * Creates a new client with the default configuration.
     *
     * @param context the Android application context.
     * @return the new client instance.
     */
    public static AXSMessagesClient create(Context context) {
        // The serializer needs the Gson built below; without its registered deserializer Gson
        // could not create the abstract UserNotification objects the API returns.
        final JsonSerializer serializer = new GsonJsonSerializer(buildGson());
        AXSConfig config = AXSConfig.getInstance(context);
        AXSHttpClient httpClient = AXSHttpClientFactory.create(hosts, serializer, config);
        return new AXSMessagesClientImpl(httpClient);
    }

    private static Gson buildGson(){
        return new GsonBuilder()
                .registerTypeAdapter(UserNotification.class, new UserNotificationJsonSerializer())
                .create();
    }
}
