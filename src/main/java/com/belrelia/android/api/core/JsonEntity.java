/*
 * Wraps a JSON string as a UTF-8 encoded HTTP request body whose content type is application/json.
 */
package com.belrelia.android.api.core;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class JsonEntity extends StringEntity {

	public JsonEntity(String json) throws UnsupportedEncodingException {
		super(json, "UTF-8");
		this.setContentType("application/json");
	}

}
