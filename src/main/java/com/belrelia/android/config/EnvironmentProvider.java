package com.belrelia.android.config;

/**
 * Gives the back-end environment the app is pointed at (injected into the about screen).
 */
public interface EnvironmentProvider {
}
