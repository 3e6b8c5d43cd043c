/*
 * Wraps OkHttp's HttpURLConnection to send GET, POST, PUT and DELETE calls and turn the JSON reply
 * into a caller-supplied type with Gson. Every public verb method passes its arguments to
 * request(String, ...), which uses buildUri to resolve the host, fix the scheme and append query
 * parameters. It then calls request(URL, ...), which records the masked URL, sets the headers,
 * writes any entity, reads the reply and deserializes it. Most failures inside the exchange are
 * logged and reported to ErrorReporter, and the caller gets null instead of an exception.
 */
package com.belrelia.android.core.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.android.config.ApiHost;
import com.belrelia.android.config.ConfigurationProvider;
import com.belrelia.android.core.JsonSerializer;
import com.belrelia.android.core.errors.AXSException;
import com.belrelia.android.core.errors.ErrorReporter;
import com.belrelia.android.core.errors.HttpRequestTracker;
import com.google.gson.Gson;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;

/**
 * Simple convenience wrapper class for making HTTP calls.
 *
 */
public class AXSHttpClient {

    private static final String TAG = AXSHttpClient.class.getSimpleName();

    /**
     * HTTP request methods.
     */
    private static final String HTTP_GET = "GET";
    private static final String HTTP_POST = "POST";
    private static final String HTTP_PUT = "PUT";
    private static final String HTTP_DELETE = "DELETE";

    /**
     * Header carrying the AXS mobile client ID.
     */
    private static final String HEADER_AXS_CLIENT_ID = "CLIENT-ID";

    /**
     * Sent on every request after the caller's headers, so it replaces any "User-Agent" the caller
     * passes in headerParams.
     */
    private static final String USER_AGENT = "AXSMobile Android 2.5.4";
    private final OkUrlFactory okUrlFactory;
    private final ConfigurationProvider configurationProvider;
    private final ErrorReporter errorReporter;
    private final HttpRequestTracker httpRequestTracker;

    public Gson getGson() {
        return JsonSerializer.getGson();
    }

    @Inject
    public AXSHttpClient(OkUrlFactory okUrlFactory,
                         ConfigurationProvider configurationProvider,
                         ErrorReporter errorReporter,
                         HttpRequestTracker httpRequestTracker) {
        this.okUrlFactory = okUrlFactory;
        this.configurationProvider = configurationProvider;
        this.errorReporter = errorReporter;
        this.httpRequestTracker = httpRequestTracker;

    }

    public <T> T get(String uri, Map<String, Object> queryParams, boolean tokenDecorated, Type objectType) throws IOException {
        return get(uri, queryParams, null, tokenDecorated, objectType);
    }

    /**
     * queryParams and headerParams may be null; a GET never writes a body because the entity is
     * always null here.
     */
    public <T> T get(String uri, Map<String, Object> queryParams, Map<String, Object> headerParams, boolean tokenDecorated, Type objectType) throws IOException {
        return request(uri, queryParams, headerParams, null, tokenDecorated, objectType, HTTP_GET);
    }

    public <T> T post(String uri, Map<String, Object> queryParams, HttpEntity entity, boolean tokenDecorated, Type objectType) throws IOException {
        return post(uri, queryParams, null, entity, tokenDecorated, objectType);
    }

    public <T> T post(String uri, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity entity, boolean tokenDecorated, Type objectType) throws IOException {
        return request(uri, queryParams, headerParams, entity, tokenDecorated, objectType, HTTP_POST);
    }

    public <T> T put(String uri, Map<String, Object> queryParams, HttpEntity entity, boolean tokenDecorated, Type objectType) throws IOException {
        return put(uri, queryParams, null, entity, tokenDecorated, objectType);
    }

    public <T> T put(String uri, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity entity, boolean tokenDecorated, Type objectType) throws IOException {
        return request(uri, queryParams, headerParams, entity, tokenDecorated, objectType, HTTP_PUT);
    }

    public <T> T delete(String uri, Map<String, Object> queryParams, HttpEntity entity, boolean tokenDecorated, Type objectType) throws IOException {
        return delete(uri, queryParams, null, entity, tokenDecorated, objectType);
    }

    public <T> T delete(String uri, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity entity, boolean tokenDecorated, Type objectType) throws IOException {
        return request(uri, queryParams, headerParams, entity, tokenDecorated, objectType, HTTP_DELETE);
    }

    /**
     * A URL that buildUri produces but URL cannot parse is rethrown as an unchecked
     * RuntimeException, so callers that only catch IOException will not see it.
     */
    private <T> T request(String uri, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity entity, boolean tokenDecorated, Type objectType, String httpAction) throws IOException {
        URL url;

        try {
            url = new URL(buildUri(uri, queryParams, tokenDecorated).toString());
        } catch (MalformedURLException ex)
        {
            throw new RuntimeException(ex);
        }

        return request(url, httpAction, headerParams, entity, objectType);
    }

    /**
     * Masks only the values of "password=" pairs, so they stay out of logs and tracking, e.g.
     * "a?user=x&password=s3cret&b=1" becomes "a?user=x&password=<removed>&b=1"; [^&]+ stops at the
     * next pair.
     */
    private String sanitizeUrl(String unsafeUrl)
    {
        return unsafeUrl.contains("password=") ?
                unsafeUrl.replaceAll("password=[^&]+", "password=<removed>") :
                unsafeUrl;
    }

    /**
     * Returns the Gson result for a 2xx or 400 reply, and null when anything inside the try fails.
     */
    private <T> T request(URL url, String httpAction, Map<String, Object> headerParams, HttpEntity entity, Type objectType) throws IOException {

        InputStream responseStream = null;
        T responseObject = null;

        // Only logging, tracking and error messages use the masked form; the connection still uses
        // the real url.
        String loggableLink = sanitizeUrl(url.toString());

        Log.d(TAG, httpAction + ": " + loggableLink);
        httpRequestTracker.recordHttpRequest(loggableLink);

        // Opened outside the try, so an IOException from open reaches the caller directly and
        // disconnect is not attempted.
        HttpURLConnection connection = okUrlFactory.open(url);

        try {
            connection.setRequestMethod(httpAction);

            // Each value is sent via toString, so a null value throws NullPointerException; the
            // catch below reports it and the method returns null.
            if (headerParams != null) {
                for (Map.Entry<String, Object> param : headerParams.entrySet()) {
                    connection.setRequestProperty(param.getKey(), param.getValue().toString());
                }
            }

            // Set after the caller's headers, so the client ID and agent override same-named
            // caller headers.
            connection.setRequestProperty(HEADER_AXS_CLIENT_ID, String.valueOf(configurationProvider.getAppClientId()));
            connection.setRequestProperty("User-Agent", USER_AGENT);

            // Any entity is labelled as JSON, whatever its own type; setDoOutput must come before
            // getOutputStream.
            if (entity != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);


                // The stream is closed in finally, so it is released even when writeTo fails.
                OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }

            // A 400 body comes from the error stream but is still parsed into objectType, so the
            // caller receives the server's error payload as its result.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                responseStream = connection.getErrorStream();
            }
            else if (connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR)
            {
                // The error stream is taken before throwing so the finally block closes it; the
                // thrown exception is caught below, and the method returns null.
                responseStream = connection.getErrorStream();
                throw new Exception("Internal server error");
            }
            else if (!(connection.getResponseCode() >= 200 && connection.getResponseCode() < 300))
            {
                // this isn't a 2xx so it isn't success: throw an exception describing the response.
                responseStream = connection.getErrorStream();
                // For example, a 404 produces "Unexpected HTTP response: 404 Not Found", which is
                // reported and leads to a null return.
                throw new Exception("Unexpected HTTP response: " + connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            else
            {
                responseStream = connection.getInputStream();
            }

            java.lang.String body = IOUtils.toString(responseStream, "UTF-8");
            responseObject = getGson().fromJson(body, objectType);
        } catch (Exception e) {
            String errorMessage = String.format("Error calling %s %s %s", httpAction, loggableLink, e.getMessage());
            Log.e(TAG, errorMessage, e);
            // Reported rather than rethrown; responseObject is still null because parsing is the
            // last step in the try.
            errorReporter.report(new AXSException(errorMessage, e));
        } finally {
            // A failed close is only logged, so disconnect still runs.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception e) {
                    Log.e(TAG, "Error closing input stream.", e);
                }
            }
            connection.disconnect();
        }
        return responseObject;
    }

    /**
     * A uri with no host is appended to the main API base URL; for example, "/events" becomes base
     * + "/events". The scheme is https if tokenDecorated is true or the uri is already https;
     * otherwise it is http, even when the scheme was missing or different.
     */
    private Uri buildUri(String uri, Map<String, Object> queryParams, boolean tokenDecorated) {
        Uri queryURI = Uri.parse(uri);
        if (TextUtils.isEmpty(queryURI.getHost())) {
            // We should default to the main API host if one isn't specified.
            queryURI = Uri.parse(configurationProvider.getBaseUrl(ApiHost.MAIN_API) + uri);
        }
        Uri.Builder uriBuilder = queryURI.buildUpon();
        // A token-decorated call goes over https; no call turns an https host into http.
        uriBuilder.scheme(tokenDecorated || "https".equals(queryURI.getScheme()) ? "https" : "http");
        if (queryParams != null) {
            for (Map.Entry<String, Object> param : queryParams.entrySet()) {
                // Entries are appended in the map's iteration order, with values converted by
                // toString.
                uriBuilder.appendQueryParameter(param.getKey(), param.getValue() != null ? param.getValue().toString() : null);
            }
        }
        return uriBuilder.build();
    }

}
