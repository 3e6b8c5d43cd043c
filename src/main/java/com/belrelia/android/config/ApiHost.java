package com.belrelia.android.config;

/**
 * The API hosts whose base URLs a ConfigurationProvider gives.
 */
public enum ApiHost {
    MAIN_API
}
