package com.belrelia.android.config;

/**
 * The back-end environments the app can be pointed at.
 */
public enum Environment {
    PRODUCTION, STAGING, QA, QA_HOTFIX
}
