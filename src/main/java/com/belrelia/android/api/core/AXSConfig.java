package com.belrelia.android.api.core;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * Holds per-environment settings read from an asset properties file; one instance per process,
 * reloaded whenever the environment changes.
 */
public class AXSConfig {
	private Context context;
	private AXSEnvironment environment = AXSEnvironment.PRODUCTION;
	private int clientId;
	private String gcmSenderId;

	
	private static final String PROD_ACCESS_TOKEN = "PROD_ACCESS_TOKEN_PLACEHOLDER";
	private static final String QA_ACCESS_TOKEN = "QA_ACCESS_TOKEN_PLACEHOLDER";

	private static AXSConfig instance = null;

	// ensure files actually exist in the assets/properties folder!
	private static final HashMap<AXSEnvironment, String> environmentPropertiesFileMap = new HashMap<AXSEnvironment, String>();
	static {
		// Every AXSEnvironment value needs an entry here, or the lookup yields "properties/null"
		// and loading logs an error.
		environmentPropertiesFileMap.put(AXSEnvironment.PRODUCTION, "axs.properties");
		environmentPropertiesFileMap.put(AXSEnvironment.QA, "axs.qa.properties");
		environmentPropertiesFileMap.put(AXSEnvironment.QA_HOTFIX, "axs.qa_hotfix.properties");
		environmentPropertiesFileMap.put(AXSEnvironment.STAGING, "axs.staging.properties");
	}
	
	private AXSConfig(Context context) {
		// The application context is kept so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
		loadProperties();
	}

	/**
	 * Retrieve the single instance of the Application Configuration
	 * 
	 */
	public static AXSConfig getInstance(Context context) {
		// Not synchronized: two threads calling this at once can each build an instance. Later
		// calls ignore their context argument.
		if (instance == null) {
			instance = new AXSConfig(context);
		}
		return instance;
	}

	public int getClientId()
	{
		return this.clientId;
	}
	
	public String getGcmSenderId()
	{
		return this.gcmSenderId;
	}
	
	/**
	 * Set the environment the API Client will communicate with.
	 * 
	 * @param environment - the environment to communicate with, one of the
	 *            {@link AXSEnvironment} values
	 */
	public void setEnvironment(AXSEnvironment environment) {
		this.environment = environment;
		// It is necessary to re-load the propreties on environment change to update the properties according to the given enviroment.
		loadProperties();
	}

	/**
	 * Retrieve the environment the API Client is currently communicating with.
	 * 
	 * @return the AXSEnvironment the API client is currently speaking with
	 */
	public AXSEnvironment getEnvironment() {
		return environment;
	}

	private void loadProperties() {
		Properties props = new Properties();

		// The file is resolved from assets/properties, e.g. QA reads
		// "properties/axs.qa.properties".
		String propertyFileName = "properties/" + environmentPropertiesFileMap.get(environment);

		try {
			// A missing file is only logged; clientId and gcmSenderId keep their previous values,
			// or 0 and null on first load.
			InputStream in = context.getAssets().open(propertyFileName);
			try {
				props.load(in);
			} finally {
				in.close();
			}

			clientId = loadClientId(props);
			gcmSenderId = loadGcmSenderId(props);
		} catch (IOException e) {
			Log.e("AXSProperties",
					String.format(Locale.US, "Could not load \"%s\" file for the current environment: %s. Please make sure it's placed in your assets folder.",
							propertyFileName, environment));

		}
	}

	/**
	 * Return the access token that matches the current AXSEnvironment.
	 * 
	 * @return Environment specific access token
	 */
	public String getAccessToken() {
		String accessToken;

		// STAGING falls through to the default and gets the production token.
		switch (environment) {
			case QA:
			case QA_HOTFIX:
				accessToken = QA_ACCESS_TOKEN;
				break;
			case PRODUCTION:
			default:
				accessToken = PROD_ACCESS_TOKEN;
		}

		return accessToken;

	}

	private static int loadClientId(Properties properties) {
		try {
			// A missing key passes null to parseInt, which throws; any parse failure becomes
			// IllegalArgumentException, which loadProperties does not catch, so it escapes from
			// the constructor and setEnvironment.
			return Integer.parseInt(properties.getProperty("clientId"));
		} catch (Exception e) {
			throw new IllegalArgumentException("Client id could not be loaded, please add a valid \"clientId\" to your axs.properties file.");
		}
	}
	
	private static String loadGcmSenderId(Properties properties) {
		// An absent key yields an empty string rather than null.
		return properties.getProperty("gcmSenderId", "");
	}

	private static boolean loadIsDebug(Properties properties) {
		return Boolean.parseBoolean(properties.getProperty("isDebug"));
	}
}
