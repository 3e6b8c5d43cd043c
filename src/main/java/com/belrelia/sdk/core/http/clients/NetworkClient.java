/*
 * Defines the request contract each client layer implements. A request takes a method, a URL or
 * endpoint, query, headers, a JSON body or form fields, and a converter that turns the response
 * stream into the result type.
 */
package com.belrelia.sdk.core.http.clients;

import com.belrelia.sdk.core.http.NetworkCall;

import java.io.InputStream;
import java.util.HashMap;

public interface NetworkClient {

    enum RequestMethod {
        Get, Post, Put
    }

    <T> NetworkCall<T> doCall(RequestMethod requestMethod, String endpoint,
                              HashMap<String, Object> query, HashMap<String, Object> headers, Object body,
                              HashMap<String, String> fieldMap, Class<T> clazz);

    <T> NetworkCall<T> doCall(RequestMethod requestMethod, String endpoint,
                              HashMap<String, Object> query, HashMap<String, Object> headers, Object body,
                              HashMap<String, String> fieldMap, Class<T> clazz, ResponseConverter<T> converter);

    interface ResponseConverter<T> {
        /**
         * RetrofitNetworkClient reads a null return as a parse failure.
         */
        T convert(InputStream inputStream, Class<T> clazz);
    }

}
