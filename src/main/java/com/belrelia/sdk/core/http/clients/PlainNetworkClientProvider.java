/*
 * Builds a new wrapper on every get call, each over the provider's shared base client; only the
 * authorized client can be given its own base client.
 */
package com.belrelia.sdk.core.http.clients;

import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.managers.locale.LocalesRepository;
import com.google.gson.Gson;

public class PlainNetworkClientProvider extends AbstractNetworkClientProvider {

    private final LocalesRepository localesRepository;

    public PlainNetworkClientProvider(Gson gson, int timeoutSecs, boolean isDebug, LocalesRepository localesRepository) {
        super(gson, timeoutSecs, isDebug);
        this.localesRepository = localesRepository;
    }

    @Override
    public NetworkClient getAuthorizedAxsClient(ApiType apiType, NetworkClientProvider.ClientParameters params) {
        NetworkClient client;
        // With parameters, a fresh RetrofitNetworkClient with its own OkHttp client is built using
        // the requested timeout; without them the shared base client is used.
        if(params != null) {
            client = createBaseClient(params.getTimeout());
        }else{
            client = baseClient;
        }
        return new AuthorizedAxsNetworkClient(getHost(apiType), client, gson, localesRepository);
    }

    @Override
    public NetworkClient getAxsClient(ApiType apiType) {
        // The plain AXS client sends the token from TokenProvider, not the user's access token.
        return new AxsNetworkClient(getHost(apiType), baseClient, gson, localesRepository);
    }

    @Override
    public NetworkClient getVeritixClient() {
        return new VeritixNetworkClient(getHost(ApiType.Veritix), baseClient, gson);
    }

    @Override
    public NetworkClient getExternalClient(String host) {
        return new ExternalNetworkClient(host, baseClient, gson);
    }

    /**
     * Does nothing, since this provider caches no wrappers to clear.
     */
    @Override
    public void flush() {

    }

}
