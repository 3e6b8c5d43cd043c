/*
 * Lets app components signal each other in-process through LocalBroadcastManager, one intent
 * action per constant; registerReceiver routes every action to one callback, send broadcasts a
 * constant, and the returned receiver must later go to unregisterReceiver.
 */
package com.belrelia.sdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

enum class InAppBroadcast(val action: String) {
    SeeAllOffers("com.belrelia.android.SEE_ALL_OFFERS"),
    NavigateToMyAccount("com.belrelia.android.NAVIGATE_TO_MY_ACCOUNT");

    companion object {
        fun registerReceiver(context: Context, onReceive: (InAppBroadcast) -> Unit) : BroadcastReceiver {
            val mIntentReceiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    // Maps the incoming action back to its constant; an action matching no
                    // constant calls nothing.
                    values().find { it.action == intent.action }?.let(onReceive)
                }
            }

            val intentFilter = IntentFilter()
            // The filter covers every constant, so one receiver gets them all.
            values().forEach { intentFilter.addAction(it.action) }

            LocalBroadcastManager.getInstance(context).registerReceiver(mIntentReceiver, intentFilter)

            return mIntentReceiver
        }

        fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }

    fun send(context: Context) {
        val mIntent = Intent()
        mIntent.action = action
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent)
    }
}
