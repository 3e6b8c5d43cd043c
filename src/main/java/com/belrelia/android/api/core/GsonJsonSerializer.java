/*
 * Adapts a Gson to the package's JsonSerializer interface: every method forwards straight to the
 * Gson given at construction, so that instance's adapters, naming and null handling apply
 * unchanged.
 */
package com.belrelia.android.api.core;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JsonSerializer backed by the given Gson instance.
 */
public class GsonJsonSerializer implements JsonSerializer {

	private final Gson gson;

	public GsonJsonSerializer(Gson gson) {
		this.gson = gson;
	}

	@Override
	public <T> T fromJson(Reader reader, Type typeOfT) {
		return gson.fromJson(reader, typeOfT);
	}

	@Override
	public <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	@Override
	public String toJson(Object object) {
		return gson.toJson(object);
	}
}
