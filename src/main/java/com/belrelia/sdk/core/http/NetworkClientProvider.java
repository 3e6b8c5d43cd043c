package com.belrelia.sdk.core.http;

import com.belrelia.sdk.core.BuildConfig;
import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.event.models.ArraysTypeAdapterFactory;
import com.belrelia.sdk.core.http.clients.AbstractNetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;
import com.belrelia.sdk.core.http.clients.PlainNetworkClientProvider;
import com.belrelia.sdk.core.http.serializers.DateDeserializer;
import com.belrelia.sdk.core.managers.locale.LocalesApi;
import com.belrelia.sdk.core.managers.locale.LocalesDeserializer;
import com.belrelia.sdk.core.managers.locale.LocalesRepository;
import com.belrelia.sdk.core.search.models.SearchByCategoryResult;
import com.belrelia.sdk.core.search.models.serialization.SearchCategoryResultDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import kotlin.jvm.functions.Function0;

/**
 * This class is static.
 * Please use it throughout whole SDK for creating clients as long networking should be
 * centralized in one place.
 *
 */
public class NetworkClientProvider {

    /**
     * Shared request timeout handed to every client the provider builds; ClientParameters can
     * carry its own timeout per authorized client.
     */
    private static final int REQUEST_TIMEOUT = 60;
    private static final ApiType DEFAULT_API_TYPE = ApiType.Web;
    /**
     * Single Gson used by all clients so dates, arrays, category search results and locale legal
     * data are parsed the same way everywhere.
     */
    private static Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .registerTypeAdapterFactory(new ArraysTypeAdapterFactory())
            .registerTypeAdapter(SearchByCategoryResult.class, new SearchCategoryResultDeserializer())
            .registerTypeAdapter(LocalesRepository.LegalData.class, new LocalesDeserializer())
            .create();
    /**
     * Built once at class load; flush forwards to this provider and does not replace it.
     */
    private static AbstractNetworkClientProvider clientProvider = new PlainNetworkClientProvider(
            GSON,
            REQUEST_TIMEOUT,
            BuildConfig.DEBUG,
            new LocalesRepository(new Function0<LocalesApi>() {
                @Override
                public LocalesApi invoke() {
                    return new LocalesApi();
                }
            })
    );

    /**
     * Returns Gson instance which is used in SDK.
     * @return Gson
     */
    public static Gson getGson() {
        return GSON;
    }


    /**
     * Returns client for provided API type.
     * If @param type is Veritix, appropriate instance is returned.
     * @param type API type of the client
     * @return NetworkClient
     */
    public static NetworkClient getAxsClient(ApiType type) {

        // Veritix requests bypass the type-based lookup and always use the dedicated Veritix
        // client.
        if (type == ApiType.Veritix) {
            return getVeritixClient();
        }
        return clientProvider.getAxsClient(type);
    }

    /**
     * Returns authorized client for provided API type without custom parameters.
     * If @param type is Veritix, appropriate instance is returned.
     * @param type API type of the client
     * @return NetworkClient
     */
    public static NetworkClient getAuthorizedAxsClient(ApiType type) {

        return getAuthorizedAxsClient(type, null);
    }

    /**
     * Returns authorized client for provided API type and client parameters.
     * If @param type is Veritix, appropriate instance is returned.
     * @param type API type of the client
     * @param properties client parameters, may be null
     * @return NetworkClient
     */
    public static NetworkClient getAuthorizedAxsClient(ApiType type, ClientParameters properties) {

        // For Veritix the properties argument is ignored, and the Veritix client is returned
        // unauthorized in the same way.
        if (type == ApiType.Veritix) {
            return getVeritixClient();
        }
        return clientProvider.getAuthorizedAxsClient(type, properties);
    }

    /**
     * Returns client for Veritix API.
     * @return NetworkClient client for Veritix purposes.
     */
    public static NetworkClient getVeritixClient() {

        return clientProvider.getVeritixClient();
    }

    /**
     * Returns client for the default API type.
     * @return NetworkClient
     */
    public static NetworkClient getAxsClient() {
        return getAxsClient(DEFAULT_API_TYPE);
    }

    /**
     * Returns authorized client for the default API type.
     * @return NetworkClient
     */
    public static NetworkClient getAuthorizedAxsClient() {
        return getAuthorizedAxsClient(DEFAULT_API_TYPE);
    }

    /**
     * Client for a base URL outside the SDK's API types.
     */
    public static NetworkClient getExternalClient(String baseURL) {
        return clientProvider.getExternalClient(baseURL);
    }

    public static void flush() {
        clientProvider.flush();
    }

    /**
     * Per-client options for authorized clients; currently only a timeout, in whatever unit the
     * client provider expects.
     */
    public static class ClientParameters{
        private int timeout;

        public ClientParameters(int timeout) {
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }
    }
}
