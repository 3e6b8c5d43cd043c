/*
 * Passes calls for an arbitrary host straight to the base client and adds none of the AXS
 * defaults, such as a token, site or locale. The returned call is the base client's own, so
 * execute and executeAsync behave as they do there.
 */
package com.belrelia.sdk.core.http.clients;

import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.converters.GsonConverter;
import com.google.gson.Gson;

import java.util.HashMap;

class ExternalNetworkClient implements NetworkClient {

    private final NetworkClient baseClient;
    private final String host;
    private final Gson gson;


    ExternalNetworkClient(String host, NetworkClient baseClient, Gson gson) {
        this.host = host;
        this.baseClient = baseClient;
        this.gson = gson;
    }

    @Override
    public <T> NetworkCall<T> doCall(RequestMethod requestMethod, String endpoint,
                                     HashMap<String, Object> query, HashMap<String, Object> headers,
                                     Object body, HashMap<String, String> fieldMap, Class<T> clazz) {
        return doCall(requestMethod, endpoint, query, headers, body, fieldMap, clazz, new GsonConverter(gson));
    }

    @Override
    public <T> NetworkCall<T> doCall(RequestMethod requestMethod, String endpoint,
                                     HashMap<String, Object> query, HashMap<String, Object> headers,
                                     Object body, HashMap<String, String> fieldMap, Class<T> clazz,
                                     ResponseConverter<T> converter) {
        // Retrofit's @QueryMap and @HeaderMap reject null maps, so nulls become empty maps.
        if (query == null) {
            query = new HashMap<>();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }

        // The host and endpoint are joined with no separator: host H/ and endpoint path give
        // H/path, so one of them must carry the slash.
        return baseClient.doCall(requestMethod, host + endpoint, query, headers, body, fieldMap, clazz, converter);
    }



}
