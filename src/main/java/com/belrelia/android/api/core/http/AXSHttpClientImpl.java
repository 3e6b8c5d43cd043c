/*
 * Sends HTTP requests through OkHttp's HttpURLConnection adapter and turns each response body into
 * an object with the supplied JsonSerializer. Every public verb method funnels into
 * request(resource, ...), which builds the full URL with buildUri, and then into request(url,
 * ...), which sets headers, writes any body, checks the status and deserializes. The host is
 * looked up from the AXSConfig's current environment on each call, so an environment change
 * applies to later requests. Most failures are logged and yield null; a malformed URL is rethrown
 * unchecked.
 */
package com.belrelia.android.api.core.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.core.JsonSerializer;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Implementation of {@link AXSHttpClient}. This will be used internally by the
 * SDK.
 * 
 */
final class AXSHttpClientImpl implements AXSHttpClient {
	/**
	 * Header that carries the configured numeric client id on every request.
	 */
	private static final String HEADER_AXS_CLIENT_ID = "CLIENT-ID";

	private static final String PARAM_LOCALE = "locale";
	
	private static final String HTTP_GET = "GET";
	private static final String HTTP_POST = "POST";
	private static final String HTTP_PUT = "PUT";
	private static final String HTTP_DELETE = "DELETE";

	private static final String TAG = "AXSHttpClient";
	private static final String USER_AGENT = "AXSMobile Android Api";
	
	/**
	 * Base address per environment, joined to a host-less path by plain string concatenation with
	 * no separator added.
	 */
	private final Map<AXSEnvironment, String> hosts;
	private final JsonSerializer serializer;
	/**
	 * One OkHttpClient is shared by every connection this instance opens.
	 */
	private final OkHttpClient okHttp;
	private final AXSConfig properties;

	public AXSHttpClientImpl(Map<AXSEnvironment, String> hosts, JsonSerializer jsonSerializer, AXSConfig properties) {
		this.hosts = hosts;
		this.serializer = jsonSerializer;
		this.okHttp = new OkHttpClient();
		this.properties = properties;
	}

	@Override
	public <T> T get(String resource, Map<String, Object> queryParams, boolean secure, Type type) {
		// Delegates with null headers, so only the client id and User-Agent headers are sent.
		return get(resource, queryParams, null, secure, type);
	}

	@Override
	public <T> T get(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, boolean secure, Type type) {
		return request(resource, queryParams, headerParams, null, secure, type, HTTP_GET);
	}

	@Override
	public <T> T post(String resource, Map<String, Object> queryParams, HttpEntity jsonEntity, boolean secure, Type type) {
		return post(resource, queryParams, null, jsonEntity, secure, type);
	}

	@Override
	public <T> T post(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type) {
		return request(resource, queryParams, headerParams, jsonEntity, secure, type, HTTP_POST);
	}

	@Override
	public <T> T put(String resource, Map<String, Object> queryParams, HttpEntity jsonEntity, boolean secure, Type type) {
		return put(resource, queryParams, null, jsonEntity, secure, type);
	}

	@Override
	public <T> T put(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type) {
		return request(resource, queryParams, headerParams, jsonEntity, secure, type, HTTP_PUT);
	}

	@Override
	public <T> T delete(String resource, Map<String, Object> queryParams, HttpEntity jsonEntity, boolean secure, Type type) {
		return delete(resource, queryParams, null, jsonEntity, secure, type);
	}

	@Override
	public <T> T delete(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type) {
		return request(resource, queryParams, headerParams, jsonEntity, secure, type, HTTP_DELETE);
	}

	private <T> T request(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type,
			String method) {
		URL url;
		try {
			// A MalformedURLException is rethrown as a RuntimeException, unlike later failures,
			// which return null.
			url = new URL(buildUri(resource, queryParams, secure).toString());
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}

		return request(url, method, headerParams, jsonEntity, type);
	}

	private <T> T request(URL url, String method, Map<String, Object> headerMap, HttpEntity jsonEntity, Type type) {
		Log.d(TAG, method + ": " + url.toString());

		// The connection is disconnected in the finally block below, after the response stream is closed.
		HttpURLConnection urlConnection = new OkUrlFactory(okHttp).open(url);

		// Stays null when any step below fails, and that null is what the caller receives.
		T object = null;
		InputStream in = null;
		try {
			urlConnection.setRequestMethod(method);
			// Caller headers go first, so a caller-supplied CLIENT-ID or User-Agent is replaced by
			// the values set after the loop; a null header value throws, ending in the catch
			// below.
			if (headerMap != null)
			{
				for (Map.Entry<String, Object> header : headerMap.entrySet())
				{
					urlConnection.setRequestProperty(header.getKey(), header.getValue().toString());
				}
			}
			// If the config's properties file could not be read, clientId keeps its default of 0
			// and "0" is sent.
			urlConnection.setRequestProperty(HEADER_AXS_CLIENT_ID, String.valueOf(properties.getClientId()));
			urlConnection.setRequestProperty("User-Agent", USER_AGENT);

			// Only a non-null entity opens the output stream, and setDoOutput has to come before
			// getOutputStream; the entity's own content type is not consulted.
			if (jsonEntity != null) {
				urlConnection.setRequestProperty("Content-Type", "application/json");

				urlConnection.setDoOutput(true);
				OutputStream out = urlConnection.getOutputStream();
				try {
					jsonEntity.writeTo(out);
				} finally {
					out.close();
				}
			}

			// 400 responses still carry a JSON body, read from the error stream
			if (urlConnection.getResponseCode() == 400) {
				in = urlConnection.getErrorStream();
			} else if (urlConnection.getResponseCode() == 500) {
				// Both thrown statuses land in the catch below, so a 500 or any status outside
				// 200-299 other than 400 ends as a logged error and a null result.
				throw new Exception("Internal server error");
			} else if (!(urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() < 300)) {
				throw new Exception("Unexpected HTTP response: " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage());
			} else {
				in = urlConnection.getInputStream();
			}
 
			// The body is decoded as UTF-8 whatever charset the response declares, and a 400 error
			// body is parsed into the same target type as a success.
			object = serializer.fromJson(new InputStreamReader(in, "UTF-8"), type);
		} catch (Exception e) {
			// Network, status and parse errors are all swallowed here, after which the method
			// returns null.
			Log.e(TAG, String.format("Error calling %s %s %s", method, url.toString(), e.getMessage()), e);
		} finally {
			try {
				// in stays null when no body stream was obtained, for example after a thrown
				// status.
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "Error closing input stream.", e);
			}
			// Runs on every path, after the stream is closed.
			urlConnection.disconnect();
		}

		return object;
	}

	private String getHost() {
		// An environment missing from the map yields null, which string concatenation in buildUri
		// turns into the text "null" before the path.
		return hosts.get(properties.getEnvironment());
	}

	private Uri buildUri(String path, Map<String, Object> queryParams, boolean secure) {
		// A path that already names a host is kept as is; only host-less paths get the environment
		// host prepended.
		Uri uri = Uri.parse(path);

		if (TextUtils.isEmpty(uri.getHost())) {
			final String fullUri = getHost() + path;

			uri = Uri.parse(fullUri);
		}

		// The secure flag only upgrades the scheme to https, and it never turns an https address
		// into http.
		Uri.Builder builder = uri.buildUpon();

		// The caller's secure flag upgrades the scheme to https; it never turns an https host into http.
		builder.scheme(secure || "https".equals(uri.getScheme()) ? "https" : "http");

		// Null-valued query parameters are skipped rather than sent as the text "null"; other
		// values use toString.
		if (queryParams != null) {
			for (final Map.Entry<String, Object> entry : queryParams.entrySet()) {
				final Object value = entry.getValue();

				if (value != null) {
					builder.appendQueryParameter(entry.getKey(), value.toString());
				}
			}
		}

		// locale is appended last on every request, so a caller-supplied locale key appears twice
		// in the query.
		builder.appendQueryParameter(PARAM_LOCALE, getLocale());

		return builder.build();
	}

	/**
	 * Get the device's current locale. eg: "en-US"
	 * 
	 * @return The device's current locale
	 */
	private String getLocale() {
		// Locale.toString joins its parts with underscores, so a variant locale such as
		// en_US_POSIX becomes en-US-POSIX.
		return Locale.getDefault().toString().replace("_", "-");
	}

}
