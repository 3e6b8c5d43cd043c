/*
 * Serializes an object to JSON text and wraps it as a UTF-8 JSON request body for the HTTP client.
 */
package com.belrelia.android.api.core.http;

import com.belrelia.android.api.core.JsonEntity;
import com.belrelia.android.api.core.JsonSerializer;

import java.io.UnsupportedEncodingException;

public class HttpUtils {

	/** Converts the given object into an JSON entity */
	public static JsonEntity toJsonEntity(Object object, JsonSerializer serializer) {

		// Stays null and is returned as null if UTF-8 is reported unsupported, since that
		// exception is dropped.
		JsonEntity entity = null;
		try {
			String body = serializer.toJson(object);			
			entity = new JsonEntity(body);	
		} catch (UnsupportedEncodingException e) {

		}

		return entity;
	}
}
