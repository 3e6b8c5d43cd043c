/*
 * Declares REST calls against a resource path, each returning the response body converted into the
 * given Type. Each verb comes in two overloads, one of which also takes header parameters. Query
 * parameters belong in the URL, while post, put and delete also take an HttpEntity as the request
 * body. The secure flag travels with every call.
 */
package com.belrelia.android.api.core.http;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.HttpEntity;

public interface AXSHttpClient {
	<T> T get(String resource, Map<String, Object> queryParams, boolean secure, Type type);

	<T> T get(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, boolean secure, Type type);

	<T> T post(String resource, Map<String, Object> queryParams, HttpEntity jsonEntity, boolean secure, Type type);

	<T> T post(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type);

	<T> T put(String resource, Map<String, Object> queryParams, HttpEntity jsonEntity, boolean secure, Type type);

	<T> T put(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type);

	<T> T delete(String resource, Map<String, Object> queryParams, HttpEntity jsonEntity, boolean secure, Type type);

	<T> T delete(String resource, Map<String, Object> queryParams, Map<String, Object> headerParams, HttpEntity jsonEntity, boolean secure, Type type);
}
