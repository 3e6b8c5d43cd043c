package com.belrelia.android.api;

import com.belrelia.android.core.http.AXSHttpClient;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's client for the AXS API, over the app's HTTP client.
 */
@Singleton
public class AXSApi {

    private final AXSHttpClient httpClient;

    @Inject
    public AXSApi(AXSHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * The Gson the HTTP client reads and writes the API's JSON with.
     */
    public Gson getGson() {
        return httpClient.getGson();
    }
}
