package com.belrelia.sdk.api

/**
 * Marks the SDK's API helpers that are meant for its own API classes only.
 */
annotation class InternalAxsApi
