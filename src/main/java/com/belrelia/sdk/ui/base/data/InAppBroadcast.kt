/*
 * Defines a fixed set of in-app events as actions on broadcasts that stay inside the app process.
 * Calling send posts an Intent that carries only the entry's action string. registerReceiver
 * listens for the actions of all entries and maps each incoming Intent back to its entry. The
 * receiver it returns must later be passed to unregisterReceiver to stop delivery.
 */
package com.belrelia.sdk.ui.base.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal enum class InAppBroadcast(
    val action: String,
) {

    // Broadcasts
    SeeAllOffers("com.belrelia.android.SEE_ALL_OFFERS"),
    NavigateToMyAccount("com.belrelia.android.NAVIGATE_TO_MY_ACCOUNT");

    fun send(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().apply {
            action = this@InAppBroadcast.action
        })
    }

    companion object {

        fun registerReceiver(context: Context, onReceive: (InAppBroadcast) -> Unit): BroadcastReceiver {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // An intent whose action matches no entry returns early, so the callback only
                    // ever receives a known entry.
                    onReceive(values().find { it.action == intent.action } ?: return)
                }
            }
            val filter = IntentFilter().apply {
                values().forEach {
                    addAction(it.action)
                }
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
            return receiver
        }

        fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }
}
