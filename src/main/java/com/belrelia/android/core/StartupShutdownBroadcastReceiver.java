/*
 * Ties UserContextService to device power events: boot completion starts it and shutdown stops it.
 * Both paths build the intent with UserContextService.getIntent, so the stop request names the
 * same service that was started.
 */
package com.belrelia.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrelia.android.usercontext.services.UserContextService;

public class StartupShutdownBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action, or a null one, matches neither branch and is ignored.
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            onStartup(context);
        } else if(Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            onShutdown(context);
        }
    }

    public void onStartup(final Context context) {
        startProximityService(context);
    }

    public void onShutdown(final Context context) {
        stopProximityService(context);
    }

    private void startProximityService(final Context context) {
        context.startService(UserContextService.getIntent(context));
    }

    private void stopProximityService(final Context context) {
        context.stopService(UserContextService.getIntent(context));
    }
}
