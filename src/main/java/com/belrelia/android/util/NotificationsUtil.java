/*
 * Posts notifications for push messages and builds the PendingIntent that reports a tapped
 * notification back to the push handler service.
 */
package com.belrelia.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.belrelia.android.R;
import com.belrelia.android.push.AXSPushHandlerService;

import java.util.UUID;

public class NotificationsUtil {
	/**
	 * Static counter incremented on each post, so every notification in this process gets a new ID
	 * and does not replace an earlier one; it restarts at 1 with the process.
	 */
	private static int notificationId = 1;

	public static void showNotification(Context context, String title, String msg, PendingIntent pendingIntent)
	{
		// Auto-cancel dismisses the notification once tapped, the big-text style lets long
		// messages expand past one line, and the LED blinks 500 ms on, 200 ms off.
		final Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_axs_logo_nav)
				.setLights(0xFF31A2DD, 500, 200)
				.setContentIntent(pendingIntent)
				.setContentTitle(title)
				.setContentText(msg)
				.setTicker(msg)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId++, notification);
	}

	public static PendingIntent getNotificationPendingIntent(Context context, Bundle data)
	{
		// The random UUID category makes every intent differ under Intent.filterEquals, so
		// PendingIntent.getService with request code 0 and no flags creates a new PendingIntent
		// carrying this data instead of returning an earlier one with old extras.
		Intent intent = new Intent(context, AXSPushHandlerService.class)
				.setAction("com.belrelia.android.push.NOTIFICATION_OPENED")
				.addCategory(UUID.randomUUID().toString())
				.putExtras(data);
		return PendingIntent.getService(context, 0, intent, 0);
	}

}
