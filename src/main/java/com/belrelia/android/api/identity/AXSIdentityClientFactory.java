/*
 * Builds the identity client by wiring one Gson-backed JSON serializer, the AXSConfig for the
 * given context, and an HTTP client that receives a map from environment to identity-service host.
 * The static block fills that map once when the class loads, so it is complete before create can
 * run. The same serializer instance is handed to both the HTTP client and the identity client.
 */
package com.belrelia.android.api.identity;

import android.content.Context;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.core.GsonJsonSerializer;
import com.belrelia.android.api.core.JsonSerializer;
import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.core.http.AXSHttpClientFactory;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for creating a new instance of the AXSIdentityClient.
 */
public class AXSIdentityClientFactory
{

    private static final String STAGING_HOST = "https://identity.api.stage.example";
    private static final String PROD_HOST = "https://identity.api.example";
    private static final String QA_HOST="http://qa.dev1.example:3002";

    /**
     * PRODUCTION, STAGING, QA and QA_HOTFIX are the only keys put here, and both QA environments
     * point at the same host.
     */
    private static final Map<AXSEnvironment, String> hosts = new HashMap<>();

    static
    {
        hosts.put(AXSEnvironment.PRODUCTION, PROD_HOST);
        hosts.put(AXSEnvironment.STAGING, STAGING_HOST);
        hosts.put(AXSEnvironment.QA, QA_HOST);
        hosts.put(AXSEnvironment.QA_HOTFIX, QA_HOST);
    }

    public static AXSIdentityClient create(Context context)
    {
        JsonSerializer jsonSerializer = new GsonJsonSerializer(new Gson());

        AXSConfig properties = AXSConfig.getInstance(context);
        AXSHttpClient httpClient = AXSHttpClientFactory.create(hosts, jsonSerializer, properties);

        return new AXSIdentityClientImpl(context, httpClient, properties, jsonSerializer);
    }
}
