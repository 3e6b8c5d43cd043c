package com.belrelia.android.config;

/**
 * The app's settings for the HTTP client: its client ID and the base URL of each API host.
 */
public interface ConfigurationProvider {

    int getAppClientId();

    String getBaseUrl(ApiHost apiHost);
}
