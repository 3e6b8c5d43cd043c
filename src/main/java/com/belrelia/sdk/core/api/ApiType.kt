package com.belrelia.sdk.core.api

/**
 * List of possible API types
 * Will be used to dynamically change API host url at runtime
 */
enum class ApiType {
    /**
     * Each entry is passed to HostResolver.getHost to pick its host per environment.
     */
    Identity,
    Unified,
    Notification,
    User,
    Batch,
    MessageCenter,
    Web, 
    UnifiedAccounts,
    UnifiedIdentity,
}
