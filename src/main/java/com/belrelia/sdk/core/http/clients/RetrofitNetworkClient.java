/*
 * Runs requests on OkHttp through Retrofit; the AXS and external clients delegate to this layer.
 * Each Api method takes a full URL and returns the raw ResponseBody, so Retrofit's converter
 * factory only serializes request bodies, while the caller's ResponseConverter decodes responses.
 * doCall picks the Api method from the request method and wraps the Retrofit call in a
 * RetrofitNetworkCall. There, parseResponse turns any HTTP outcome into a NetworkResponse holding
 * either data or a NetworkException.
 */
package com.belrelia.sdk.core.http.clients;

import android.os.Build;

import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.http.exceptions.NetworkException;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

class RetrofitNetworkClient implements NetworkClient {

    private final Api api;

    RetrofitNetworkClient(int timeoutSecs, boolean isDebug, Converter.Factory bodyConverterFactory) {
        // Retrofit requires a base URL, but an absolute URL passed through @Url is used in its
        // place.
        api = new Retrofit.Builder()
                .baseUrl("http://tmp.tmp")
                .client(getOkHttpClient(timeoutSecs, isDebug))
                .addConverterFactory(bodyConverterFactory)
                .build().create(Api.class);
    }

    /**
     * One timeout value applies to connecting, writing and reading; for example, 30 gives each
     * phase up to 30 seconds.
     */
    private synchronized OkHttpClient getOkHttpClient(int timeoutSecs, boolean isDebug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSecs, TimeUnit.SECONDS)
                .writeTimeout(timeoutSecs, TimeUnit.SECONDS)
                .readTimeout(timeoutSecs, TimeUnit.SECONDS);

        // BODY level logs full requests and responses, including headers and bodies.
        if(isDebug) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        // Below Lollipop the connection is limited to TLS 1.1 and 1.2 and the listed cipher
        // suites.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
                    .build();
            builder.connectionSpecs(Collections.singletonList(cs));


            // Pre-Lollipop devices need an explicit socket factory to enable TLS 1.1/1.2
            try {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory
                                .getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers =
                        trustManagerFactory.getTrustManagers();
                // The default factory must yield exactly one X509TrustManager, which
                // sslSocketFactory needs alongside the socket factory; otherwise this throws.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager =
                        (X509TrustManager) trustManagers[0];
                // If any step in this try throws, no socket factory is set and the builder keeps
                // its default one, while the connection specs set above still apply.
                builder.sslSocketFactory(new TLSSocketFactory(),
                        trustManager);
            } catch (Exception exc) {
            }
        }

        return builder.build();
    }

    @Deprecated
    @Override
    public <T> NetworkCall<T> doCall(RequestMethod requestMethod, String endpoint, HashMap<String, Object> query, HashMap<String, Object> headers, Object body, HashMap<String, String> fieldMap, Class<T> clazz) {
        // Api returns raw ResponseBody and this layer has no default converter, so callers must
        // use the overload that takes one.
        throw new RuntimeException("No converted provided");
    }

    @Override
    public <T> NetworkCall<T> doCall(RequestMethod requestMethod, String endpoint,
                                     HashMap<String, Object> query, HashMap<String, Object> headers,
                                     Object body, HashMap<String, String> fieldMap, Class<T> clazz,
                                     ResponseConverter<T> converter) {
        Call<ResponseBody> call;
        switch (requestMethod) {
            case Post:
                // A non-null fieldMap selects the form-encoded POST and the body is then ignored;
                // otherwise the body is sent through the converter factory.
                if(fieldMap != null) {
                    call = api.post(endpoint, query, headers, fieldMap);
                }else{
                    call = api.post(endpoint, query, headers, body);
                }
                break;
            case Put:
                // PUT ignores fieldMap and always sends body.
                call = api.put(endpoint, query, headers, body);
                break;
            // GET sends neither body nor fieldMap.
            case Get:
            default:
                call = api.get(endpoint, query, headers);
                break;
        }
        // Only the Retrofit Call is built here; nothing is sent until execute or executeAsync
        // runs. A Retrofit Call can run only once, so each RetrofitNetworkCall may be executed
        // once.
        return new RetrofitNetworkCall<>(call, clazz, converter);
    }

    class RetrofitNetworkCall<T> implements NetworkCall<T> {

        private final Call<ResponseBody> call;
        private final Class<T> clazz;
        private final ResponseConverter<T> converter;

        RetrofitNetworkCall(Call<ResponseBody> call, Class<T> clazz, ResponseConverter<T> converter) {
            this.call = call;
            this.clazz = clazz;
            this.converter = converter;
        }

        @Override
        public void executeAsync(final NetworkCallback<T> callback) {
            // On Android, Retrofit delivers enqueue callbacks on the main thread.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    callback.onReceived(parseResponse(response));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure carries no HTTP status and is marked with -1, as execute
                    // does for an IOException.
                    NetworkException exception = new NetworkException(t.getMessage(), -1);
                    callback.onReceived(new NetworkResponse<T>(exception));
                }
            });
        }

        @Override
        public NetworkResponse<T> execute() {
            try {
                // Only IOException is caught; a RuntimeException, such as one thrown by the
                // converter, reaches the caller.
                return parseResponse(call.execute());
            } catch (IOException e) {
                return new NetworkResponse<>(new NetworkException(e.getMessage(), -1));
            }
        }

        private NetworkResponse<T> parseResponse(Response<ResponseBody> response) {
            NetworkException exception = null;
            T data = null;
            // Only 200 counts as success, so a 201 or 204 is reported as an error carrying that
            // code. For example, a 404 with body text becomes NetworkException(404, text), or
            // NetworkException(404) if the text cannot be read.
            if(response.code() != 200) {
                ResponseBody errorBody = response.errorBody();
                if(errorBody != null) {
                    try {
                        exception = new NetworkException(response.code(), errorBody.string());
                    } catch (IOException e) {
                        exception = new NetworkException(response.code());
                    }
                }else{
                    exception = new NetworkException(response.code());
                }

            }else{
                // A 200 with no body, or with a body the converter cannot turn into data, fails
                // with -1 and a message instead of returning null data.
                if(response.body() == null) {
                    exception = new NetworkException("Empty response", -1);
                }else {
                    data = converter.convert(response.body().byteStream(), clazz);
                    if(data == null) {
                        exception = new NetworkException("Unable to parse response", -1);
                    }
                }
            }

            // The response holds exactly one of data or exception.
            if(exception != null) {
                return new NetworkResponse<>(exception);
            }else {
                return new NetworkResponse<>(data);
            }
        }

    }

    interface Api {

        /**
         * The two post methods differ only in annotation: this one serializes body as JSON through
         * the converter factory, and the next form-encodes fieldMap.
         */
        @POST
        Call<ResponseBody> post(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, Object> headers, @Body Object body);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, String> params);

        @GET
        Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, Object> headers);

        @PUT
        Call<ResponseBody> put(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, Object> headers, @Body Object body);

    }


}
