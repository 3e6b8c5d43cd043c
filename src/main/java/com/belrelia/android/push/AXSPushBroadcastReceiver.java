package com.belrelia.android.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands every push intent to AXSPushHandlerService under a wakelock; the service must call
 * completeWakefulIntent or the wakelock is held until it times out.
 */
public class AXSPushBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that AXSPushHandlerService will handle the intent.
		// Start the service, keeping the device awake while it is launching.
		Intent serviceIntent = new Intent(context, AXSPushHandlerService.class);
		serviceIntent.setAction(intent.getAction());
		// getExtras() returns null when the intent has no extras.
		if (intent.getExtras() != null) {
			serviceIntent.putExtras(intent.getExtras());
		}
		startWakefulService(context, serviceIntent);
	}
}
