package com.belrelia.android.api.core.http;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.core.JsonSerializer;

import java.util.Map;

/**
 * Factory class that provides an instance of {@link AXSHttpClient}
 * 
 */
public class AXSHttpClientFactory {
	
	/**
	 * Creates a new instance of AXSHttpClient
	 * 
	 * @param hosts
	 *            the host to use for each environment.
	 * @param jsonSerializer
	 *            instance of the application's JSON serializer.
	 * @param apiProperties
	 *            instance of the application's properties object.
	 * @return an implementation of {@link AXSHttpClient}
	 */
	public static AXSHttpClient create(Map<AXSEnvironment, String> hosts, JsonSerializer jsonSerializer, AXSConfig apiProperties) {
		// The client reads the environment from apiProperties on every request, so changing the
		// environment later also changes the host it uses. hosts should map every environment that
		// may be selected.
		return new AXSHttpClientImpl(hosts, jsonSerializer, apiProperties);
	}
}
