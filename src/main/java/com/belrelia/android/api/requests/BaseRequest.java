/*
 * Serializes the fields of a request's runtime subclass to JSON with the given Gson and wraps the
 * result as a UTF-8 string entity.
 */
package com.belrelia.android.api.requests;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class BaseRequest {

	public StringEntity toStringEntity(Gson gson) throws UnsupportedEncodingException {
		String json = gson.toJson(this);
		return new StringEntity(json, "UTF-8");
	}

}
