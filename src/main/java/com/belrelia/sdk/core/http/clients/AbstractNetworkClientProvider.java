/*
 * Holds the shared Gson and the one base HTTP client that concrete providers wrap into per-API
 * clients. The constructor builds that base client from the timeout and debug flag, and subclasses
 * hand it, or a freshly built one, to each wrapper they return.
 */
package com.belrelia.sdk.core.http.clients;

import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.utils.HttpUtils;
import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbstractNetworkClientProvider {

    protected final Gson gson;
    private final Converter.Factory bodyConverterFactory;
    private final boolean isDebug;

    final NetworkClient baseClient;

    AbstractNetworkClientProvider(Gson gson, int timeoutSecs, boolean isDebug) {
        this.gson = gson;
        this.isDebug = isDebug;
        this.bodyConverterFactory = GsonConverterFactory.create(gson);
        // Runs after isDebug and bodyConverterFactory are set because createBaseClient reads both;
        // an override of createBaseClient runs before any subclass field is assigned.
        baseClient = createBaseClient(timeoutSecs);
    }

    protected NetworkClient createBaseClient(int timeoutSecs) {
        return new RetrofitNetworkClient(timeoutSecs, isDebug, bodyConverterFactory);
    }

    public abstract NetworkClient getAuthorizedAxsClient(ApiType apiType, NetworkClientProvider.ClientParameters params);

    public abstract NetworkClient getAxsClient(ApiType apiType);

    public abstract NetworkClient getVeritixClient();

    public abstract NetworkClient getExternalClient(String host);

    public void flush() {

    }

    protected String getHost(ApiType apiType) {
        return HttpUtils.getHost(apiType);
    }

}
