package com.belrelia.android.api.core;

/**
 * Environments the API client can communicate with.
 */
public enum AXSEnvironment {
	/**
	 * Each value must have a properties file mapped in AXSConfig.
	 */
	QA, QA_HOTFIX, STAGING, PRODUCTION;
}
