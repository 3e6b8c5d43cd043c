/*
 * Turns ConnectivityManager's default-network callbacks into a flow of connection states. Each
 * collector registers its own callback, first gets the state of the active network, then gets a
 * state each time the default network appears or is lost. Cancelling the collector unregisters the
 * callback.
 */
package com.belrelia.sdk.network.state

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's connection state: [connectivity] gives the current state first, then each change.
 */
class ConnectionProvider(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A getter, so each read builds a fresh flow.
     */
    val connectivity: Flow<ConnectionState>
        get() = callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    trySend(ConnectionState.Available)
                }

                override fun onLost(network: Network) {
                    trySend(ConnectionState.Unavailable)
                }
            }
            // Sent before registering, so a device with no network still gets Unavailable at once.
            trySend(if (connectivityManager.activeNetwork != null) ConnectionState.Available else ConnectionState.Unavailable)
            connectivityManager.registerDefaultNetworkCallback(callback)
            // Keeps the flow open until the collector cancels, then removes the callback so the
            // system no longer holds it.
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged()
}
