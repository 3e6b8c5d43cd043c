/*
 * Wraps a base client for the AXS APIs: each call gets the host prefixed to its endpoint and
 * default query parameters and JSON headers filled in, and is then run on the base client. doCall
 * only builds a lazy NetworkCall. execute runs executeRequest on the calling thread, while
 * executeAsync runs it on this client's executor and posts the result to the main thread.
 * Subclasses change the request by overriding executeRequest and putToken.
 */
package com.belrelia.sdk.core.http.clients;

import android.os.Handler;
import android.os.Looper;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.http.converters.GsonConverter;
import com.belrelia.sdk.core.http.exceptions.NetworkException;
import com.belrelia.sdk.core.http.utils.HttpUtils;
import com.belrelia.sdk.core.managers.locale.LocalesRepository;
import com.belrelia.sdk.core.tokens.TokenProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

class AxsNetworkClient implements NetworkClient {

    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String ACCEPT_CHARSET_HEADER = "Accept-Charset";

    private final Gson gson;
    /**
     * Package-visible so subclasses can build requests on the same base client and host.
     */
    final NetworkClient baseClient;
    final String host;
    /**
     * Each client instance has its own executor, shared by all async calls made through that
     * instance.
     */
    private final ThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(0);
    private final LocalesRepository localesRepository;

    AxsNetworkClient(String host, NetworkClient axsNetworkClient, Gson gson,
                     LocalesRepository localesRepository) {
        this.host = host;
        this.baseClient = axsNetworkClient;
        this.gson = gson;
        this.localesRepository = localesRepository;
    }

    @Override
    public <T> NetworkCall<T> doCall(RequestMethod requestMethod, final String endpoint, final HashMap<String, Object> query, HashMap<String, Object> headers, final Object body, final HashMap<String, String> fieldMap, final Class<T> clazz) {
        // Responses are read with a GsonConverter over the provider's Gson.
        return doCall(requestMethod, endpoint, query, headers, body, fieldMap, clazz, new GsonConverter(gson));
    }

    @Override
    public <T> NetworkCall<T> doCall(final RequestMethod requestMethod, final String endpoint, final HashMap<String, Object> query, final HashMap<String, Object> headers, final Object body, final HashMap<String, String> fieldMap, final Class<T> clazz, final ResponseConverter<T> converter) {

        // Each execute builds a new base-client call, so one NetworkCall returned here may be
        // executed more than once.
        return new NetworkCall<T>() {
            @Override
            public void executeAsync(final NetworkCallback<T> callback) {
                // The Handler is created when executeAsync is called and is bound to the main
                // looper whatever thread called it, so the callback always runs on the main
                // thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the blocking request on the executor thread; execute must never be
                        // called on the main thread. A request that throws is answered as a failure
                        // with no HTTP status (-1), as RetrofitNetworkClient answers a failed call.
                        NetworkResponse<T> result;
                        try {
                            result = execute();
                        } catch (RuntimeException e) {
                            result = new NetworkResponse<>(new NetworkException(e.getMessage(), -1));
                        }
                        final NetworkResponse<T> response = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onReceived(response);
                            }
                        });
                    }
                });

            }

            @Override
            public NetworkResponse<T> execute() {
                return executeRequest(requestMethod, endpoint, query, headers, body, fieldMap, clazz, converter);
            }
        };
    }

    protected <T> NetworkResponse<T> executeRequest(RequestMethod requestMethod, final String endpoint, final HashMap<String, Object> query, final HashMap<String, Object> headers, final Object body, final HashMap<String, String> fieldMap, final Class<T> clazz, final ResponseConverter<T> converter) {
        return baseClient.doCall(requestMethod, HttpUtils.buildUrl(host, endpoint), prepareQuery(query), prepareHeaders(headers), body, fieldMap, clazz, converter).execute();
    }

    /**
     * Fills defaults into the caller's map in place and returns it; a key already present, even
     * with a null value, is never overwritten. For example {siteId: "5"} keeps siteId 5 and gains
     * access_token, clientId, axsAppId, locale and region.
     */
    HashMap<String, Object> prepareQuery(HashMap<String, Object> query) {
        if (query == null) {
            query = new HashMap<>();
        }

        // putToken is skipped when the caller supplied its own access_token, so an explicit token
        // wins over the current one.
        if(!query.containsKey("access_token")) {
            putToken(query);
        }

        if(!query.containsKey("siteId")) {
            query.put("siteId", "1");
        }

        if(!query.containsKey("clientId")) {
            query.put("clientId", Settings.getInstance().getShortClientId());
        }

        if(!query.containsKey("axsAppId")) {
            query.put("axsAppId", AXSSDK.getIdentity().getAxsAppId());
        }

        if(!query.containsKey("locale")) {
            // Locale.toString joins language and country with an underscore, so en_US becomes
            // en-US.
            query.put("locale", Locale.getDefault().toString().replace('_', '-'));
        }

        if(!query.containsKey("region")) {
            query.put("region", localesRepository.getRegionId());
        }

        return query;
    }

    /**
     * Default token source for plain calls; AuthorizedAxsNetworkClient overrides this to prefer
     * the user's token.
     */
    protected void putToken(HashMap<String, Object> query) {
        query.put("access_token", TokenProvider.getToken());
    }

    HashMap<String, Object> prepareHeaders(HashMap<String, Object> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        if(!headers.containsKey(CONTENT_TYPE_HEADER)) {
            headers.put(CONTENT_TYPE_HEADER, "application/json; charset=UTF-8");
        }

        if(!headers.containsKey(ACCEPT_CHARSET_HEADER)) {
            headers.put(ACCEPT_CHARSET_HEADER, "UTF-8");
        }

        return headers;
    }

}
