package com.belrelia.sdk.api

/**
 * Enum of all the known API "types" that are to have a common structure
 * These types will be mapped to their corresponding URLs when an API request is made.
 */
internal enum class AXSApiType {
    /**
     * Represents the general dotcom API requests
     */
    Dotcom,

    /**
     * Represents the Identity API requests
     */
    Identity,

    /**
     * Represents the Users API requests
     */
    Users,

    /**
     * Represents the Notifications API requests
     */
    Notifications,

    /**
     * Represents the unified Identity API requests
     */
    UnifiedIdentity,

    /**
     * Represents the unified Search API requests
     */
    UnifiedSearch,

    /**
     * Represents the unified Accounts API requests
     */
    UnifiedAccounts,

    /**
     * Represents the unified Notifications API requests
     */
    UnifiedNotifications,

    /**
     * Represents the unified Web Socket API requests
     */
    UnifiedSockets,

    /**
     * Represents the Web API requests
     */
    Web,

    /**
     * Represents the Message Center API requests
     */
    MessageCenter,

    /**
     * Represents the Login API requests
     */
    Login,

    /**
     * Represents the Fan Account API requests
     */
    FanAccount,

    /**
     * Represents the Batch API requests
     */
    Batch,

    /**
     * Represents the Paylution API requests
     */
    Paylution
}
