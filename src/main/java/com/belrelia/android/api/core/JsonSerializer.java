/*
 * Declares JSON conversion both ways: a reader or string into an object of a given type, and any
 * object into text.
 */
package com.belrelia.android.api.core;

import java.io.Reader;
import java.lang.reflect.Type;

public interface JsonSerializer {	
	
	<T> T fromJson(Reader reader, Type typeOfT);
	<T> T fromJson(String json, Type typeOfT);

	String toJson(Object object);
}
