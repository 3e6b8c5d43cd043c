package com.belrelia.sdk.network.state

/**
 * Whether the device has a network connection.
 */
enum class ConnectionState {
    Available,
    Unavailable,
}
