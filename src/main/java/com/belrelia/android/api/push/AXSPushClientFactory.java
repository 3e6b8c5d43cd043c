/*
 * Builds a push client from a Gson-backed serializer, the shared AXSConfig and an HTTP client that
 * is given a map from environment to notifications host. The map is filled once in a static block
 * before any call to create.
 */
package com.belrelia.android.api.push;

import android.content.Context;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.core.GsonJsonSerializer;
import com.belrelia.android.api.core.JsonSerializer;
import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.core.http.AXSHttpClientFactory;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AXSPushClientFactory {

	private static final String PROD_HOST = "https://notifications.api.ticketing.example";
	private static final String STAGING_HOST = "https://notifications.api.stage.ticketing.example";
	private static final String QA_HOST = "http://qa.dev1.ticketing.example:3003";

	private static final Map<AXSEnvironment, String> hosts = new HashMap<>();

	static {
		hosts.put(AXSEnvironment.PRODUCTION, PROD_HOST);
		hosts.put(AXSEnvironment.STAGING, STAGING_HOST);
		hosts.put(AXSEnvironment.QA, QA_HOST);
		// QA_HOTFIX has no host of its own and uses the QA host.
		hosts.put(AXSEnvironment.QA_HOTFIX, QA_HOST);
	}

	/**
	 * Each call makes a new serializer, HTTP client and push client, while the config comes from
	 * AXSConfig.getInstance.
	 */
	public static AXSPushClient create(Context context) {
		JsonSerializer js = new GsonJsonSerializer(new Gson());
		AXSConfig config = AXSConfig.getInstance(context);
		AXSHttpClient client = AXSHttpClientFactory.create(hosts, js, config);
		return new AXSPushClientImpl(context, client, config, js);
	}

}
